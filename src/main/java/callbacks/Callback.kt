package callbacks

/** Gets the result of a call (DispatchTask's last kind). */
fun interface Callback {
    fun onResult(result: CallbackResult?)
}

/** What a [Callback] is given: the value, or the error. */
class CallbackResult(val value: Any?, val error: Throwable?)
