package logging

import android.util.Log

/** Writes debug lines under [tag]; the message is built only when it is written. */
class Logger(private val tag: String) {
    fun d(message: () -> String) {
        Log.d(tag, message())
    }
}
