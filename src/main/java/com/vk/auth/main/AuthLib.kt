package com.vk.auth.main

import java.util.concurrent.CopyOnWriteArraySet

/** The auth library's callbacks: every result of a flow goes to each of them. */
object AuthLib {

    private val callbacks = CopyOnWriteArraySet<AuthCallback>()

    private val model = AuthModel()

    fun authModel(): AuthModel = model

    fun addCallback(callback: AuthCallback) {
        callbacks.add(callback)
    }

    fun removeAuthCallback(callback: AuthCallback) {
        callbacks.remove(callback)
    }

    fun forEachCallback(action: (AuthCallback) -> Unit) = callbacks.forEach(action)

    fun notifyCallbacks(action: (AuthCallback) -> Unit) = forEachCallback(action)

    /** A screen of the library closed without a result: [action] tells each callback. */
    fun unregisterListener(action: (AuthCallback) -> Unit) = forEachCallback(action)
}
