package reactive

/** A handle that cancels a running request. */
fun interface CancelHandle {
    fun cancel()
}
