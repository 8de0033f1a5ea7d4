/*
 * Routes RxJava Consumer callbacks either to a stored Kotlin function or to a list-loading
 * controller's completion handling, chosen by caseIndex. Indices 0 through 10 treat target as a
 * Function1 and pass it the emitted value. Any other index treats target as a ListLoadingRequest,
 * ignores the value and returns its controller to an idle state.
 */
package com.vk.auth

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.vk.lists.ListLoadingController
import com.vk.lists.ListLoadingRequest
import com.vk.lists.ListUpdateRunnable
import io.reactivex.rxjava3.functions.Consumer
class SwitchingAcceptConsumerWithTarget(private val target: Any, private val caseIndex: Int) : Consumer<Any> {

    override fun accept(p1: Any) {
        when (caseIndex) {
            // The cast checks only that target implements Function1. A target of another type
            // throws ClassCastException here.
            0 -> {
                (target as Function1<Any, Unit>).invoke((p1))
                return
            }
            1 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            2 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            3 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            4 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            5 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            6 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            7 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            8 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            9 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            10 -> {
                (target as Function1<Any, Unit>).invoke(p1)
                return
            }
            else -> {
                // Target must be a ListLoadingRequest here. Its controller is marked as not
                // loading, with no current request and no pending load, before anyone is notified.
                val request = this.target as ListLoadingRequest
                val delegate: ListLoadingController = request.controller
                delegate.isLoading = false
                delegate.currentRequest = null
                delegate.isLoadPending = false
                // Without a handler, listeners are notified synchronously on the calling thread.
                if (!delegate.usesHandler) {
                    delegate.notifyStateChanged()
                } else {
                    delegate.isReloadPending = false
                    delegate.isLoadPending = false
                    val handler: Handler = delegate.handler
                    // Any queued message with what 0 is removed and then replaced by one new
                    // message.
                    handler.removeMessages(0)
                    handler.sendMessage(Message.obtain(handler, 0))
                    delegate.notifyStateChanged()
                    // Off the main thread, a ListUpdateRunnable for the controller is also posted
                    // to the handler, in addition to the direct notifyStateChanged call above.
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        handler.post(ListUpdateRunnable(delegate))
                    }
                }
            }
        }
    }

}
