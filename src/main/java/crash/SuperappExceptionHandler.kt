package crash

import com.vk.superapp.core.utils.VKCLogger

/**
 * Logs a crash of the app (tagged with its [applicationKey]), then hands it on to the handler
 * that was there before.
 */
class SuperappExceptionHandler(private val applicationKey: String) : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        VKCLogger.error("Crash in $applicationKey on ${thread.name}", error)
        previous?.uncaughtException(thread, error)
    }
}
