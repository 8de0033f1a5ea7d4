package com.vk.lists

import android.os.Handler
import android.os.Looper

/** The loading state of a list: whether a page is loading or pending; [listener] hears each change. */
class ListLoadingController(val usesHandler: Boolean, private val listener: () -> Unit) {
    var isLoading = false
    var isLoadPending = false
    var isReloadPending = false
    var currentRequest: ListLoadingRequest? = null
    val handler = Handler(Looper.getMainLooper())

    fun notifyStateChanged() = listener()
}

/** One page request of [controller]. */
class ListLoadingRequest(val controller: ListLoadingController)

/** Tells [controller]'s listener of a change, posted to the main thread. */
class ListUpdateRunnable(private val controller: ListLoadingController) : Runnable {
    override fun run() = controller.notifyStateChanged()
}
