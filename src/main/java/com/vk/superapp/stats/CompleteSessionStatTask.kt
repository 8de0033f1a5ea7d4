/*
 * Sends the complete-session statistic as a Callable, so a scheduler can run it; SessionStopAction
 * runs it on io.
 */
package com.vk.superapp.stats

import android.app.Application
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import statistics.BroadcastItem
import statistics.SessionStatSender
import java.util.concurrent.Callable

internal class CompleteSessionStatTask(
    private val appContext: Application,
    private val statConfig: BroadcastItem,
) : Callable<Boolean> {
    override fun call(): Boolean {
        // A new sender is built per call, and its Boolean result is returned unchanged.
        return SessionStatSender(
            appContext = appContext,
            sessionsStep = TypeSakSessionsEventItem.Step.COMPLETE_SESSION,
            statConfig = statConfig,
        ).send()
    }
}
