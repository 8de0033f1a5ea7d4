package com.vk.superapp.stats

import android.app.Application
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import statistics.BroadcastItem
import statistics.SessionStatSender

internal class SessionStartAction(
    private val appContext: Application,
    private val statConfig: BroadcastItem,
) : () -> Unit {
    override fun invoke() {
        // send() is called directly on the lifecycle callback's thread, unlike the stop action,
        // which is scheduled.
        SessionStatSender(
            appContext = appContext,
            sessionsStep = TypeSakSessionsEventItem.Step.START_SESSION,
            statConfig = statConfig,
        ).send()
    }
}
