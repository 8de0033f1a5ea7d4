package com.vk.auth.commonerror.error.common

import errorview.ErrorViewDelegate

/**
 * A failed call as its screen gets it: shown by [delegate] ([show]) unless the screen handles it
 * itself ([handle], [markHandled]).
 */
class CommonApiError(val throwable: Throwable, private val delegate: ErrorViewDelegate) {

    var handled = false
        private set

    /** Handles the failure with [action] instead of the usual way. */
    fun handle(action: () -> Unit) {
        handled = true
        action()
    }

    fun markHandled() {
        handled = true
    }

    /** Shows the failure, once, unless it was handled. */
    fun show() {
        if (handled) return
        handled = true
        delegate.showError(throwable)
    }
}
