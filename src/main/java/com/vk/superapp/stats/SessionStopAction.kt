/*
 * The lifecycle observer's stop action: it sends the complete-session statistic on the io
 * scheduler without blocking the caller, and delivers completion on the Android main thread.
 */
package com.vk.superapp.stats

import android.app.Application
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn
import statistics.BroadcastItem
import java.util.Objects

private typealias Action = () -> Unit

internal class SessionStopAction(
    private val appContext: Application,
    private val statConfig: BroadcastItem,
) : Action {
    override fun invoke() {
        val task = CompleteSessionStatTask(
            appContext = appContext,
            statConfig = statConfig,
        )
        // Wraps the task so its Boolean result is dropped and any exception it throws becomes the
        // Completable's error.
        val fromCallable = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(task)
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Subscribing on io makes call() run there, and observeOn then moves the terminal event to
        // the main thread.
        val subscribeOn = CompletableSubscribeOn(fromCallable, scheduler)
        // Fire-and-forget: the result is not observed
        CompletableObserveOn(subscribeOn, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(EmptyCompletableObserver())
    }
}
