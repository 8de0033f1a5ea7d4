package errors

/** The failures of the screens' calls, as their error callbacks get them. */
interface ErrorDispatcher {
    /** Told of one failure. */
    fun interface Callback {
        fun onResult(result: CommonError)
    }
}
