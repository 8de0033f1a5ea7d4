package shared

import android.os.SystemClock

/** A shimmer clock several shimmers share, so their bands sweep in step: the time they count from. */
class SharedState {
    val startTime = SystemClock.uptimeMillis()
}
