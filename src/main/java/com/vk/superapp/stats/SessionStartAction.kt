package com.vk.superapp.stats

import android.app.Application
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import statistics.BroadcastItem
import statistics.SessionStatSender

internal class SessionStartAction(
    private val appContext: Application,
    private val statConfig: BroadcastItem,
) : () -> Unit {
    override fun invoke() {
        // send() runs on the io scheduler, as the stop action's does: it is a network call.
        Completable.fromCallable {
            SessionStatSender(
                appContext = appContext,
                sessionsStep = TypeSakSessionsEventItem.Step.START_SESSION,
                statConfig = statConfig,
            ).send()
        }.subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
