package api

/** Gets a request's failure (CallbackNotifyRunnable's last kind). */
fun interface ApiCallback {
    fun onError(error: Throwable)
}
