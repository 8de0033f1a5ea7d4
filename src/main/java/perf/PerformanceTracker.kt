package perf

import android.app.Application
import android.os.SystemClock
import com.vk.superapp.core.utils.VKCLogger

/** How long the SDK took to start. */
object PerformanceTracker {
    @Volatile
    var startTime = 0L

    @Volatile
    var endTime = 0L

    /** Ends the measurement. */
    fun stop() {
        endTime = SystemClock.elapsedRealtime()
    }

    /** The name the measurement is reported under. */
    fun metricName() = "superappkit_init"

    fun init(application: Application) {
        VKCLogger.log("SuperappKit started in ${SystemClock.elapsedRealtime() - startTime} ms (${application.packageName})")
    }
}
