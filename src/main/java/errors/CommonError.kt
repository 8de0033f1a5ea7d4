package errors

/**
 * A failure a screen shows in its usual way unless the one that got it handles it ([handle]),
 * e.g. with a message of its own.
 */
class CommonError(@JvmField val error: Throwable) {

    var handled = false
        private set

    /** Shows the failure with [action] instead of the usual way. */
    fun handle(action: () -> Unit) {
        handled = true
        action()
    }
}
