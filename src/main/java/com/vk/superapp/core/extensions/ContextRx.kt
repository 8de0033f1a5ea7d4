/*
 * Ends a Single early when the lifecycle of the activity behind a context reaches its destroyed
 * state.
 */
package com.vk.superapp.core.extensions

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.extensions.toActivitySafe
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** This request given up (with a CancellationException) when the screen of [context] is destroyed. */
fun <T : Any> Single<T>.bindToContext(context: Context): Single<T> {
    // Without a lifecycle-owning activity, the request is returned unchanged.
    val owner = toActivitySafe(context) as? LifecycleOwner ?: return this
    // The Completable completes on onDestroy, which cuts the Single short.
    return takeUntil(Completable.create { emitter ->
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = emitter.onComplete()
        }
        owner.lifecycle.addObserver(observer)
        // Removes the observer once the request ends or is disposed.
        emitter.setCancellable { owner.lifecycle.removeObserver(observer) }
    })
}
