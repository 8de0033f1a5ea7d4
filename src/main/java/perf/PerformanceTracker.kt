package perf

import android.app.Application
import android.os.SystemClock
import com.vk.superapp.core.utils.VKCLogger

/** How long the SDK took to start. */
object PerformanceTracker {
    @Volatile
    var startTime = 0L

    fun init(application: Application) {
        VKCLogger.log("SuperappKit started in ${SystemClock.elapsedRealtime() - startTime} ms (${application.packageName})")
    }
}
