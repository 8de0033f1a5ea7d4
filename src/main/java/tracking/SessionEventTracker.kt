package tracking

import android.os.Bundle

/** Where session management reports what happened to the kept sessions (errors, migrations). */
interface SessionEventTracker {
    fun track(params: Bundle)

    object NoOp : SessionEventTracker {
        override fun track(params: Bundle) = Unit
    }
}
