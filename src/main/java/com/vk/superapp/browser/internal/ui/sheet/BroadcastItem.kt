package com.vk.superapp.browser.internal.ui.sheet

/** A sheet told of its close by [DismissCallbackListener]; [handled] marks a close it already handled. */
internal interface BroadcastItem {
    var handled: Boolean

    fun onDismiss()
}
