/*
 * Wires session statistics into the app lifecycle. It builds one BroadcastItem from the API
 * config, the app info and the device id. It then registers an observer whose start and stop
 * actions send the start-session and complete-session events, and passes the current started state
 * on to that observer. The observer's flag pairs each start with at most one stop.
 */
package com.vk.superapp.stats

import android.app.Activity
import android.app.Application
import android.util.Log
import com.vk.core.util.DeviceIdProvider
import com.vk.lifecycle.AppLifecycleDispatcher
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.SuperappSettings
import statistics.BroadcastItem

object SuperappSessionStat {

    fun initSessionStats(appContext: Application, appInfo: SuperappSettings.AppInfo) {
        val settings = SuperappApiCore.config
        val statConfig = BroadcastItem(
            hostUrl = settings.hostUrl,
            appId = appContext.packageName,
            userId = appInfo.appId.toInt(),
            deviceId = DeviceIdProvider.getDeviceId(appContext),
            enableStatsHandler = SessionStatConfigProvider,
        )
        // The dispatcher is initialised before its observer list and state are read below.
        AppLifecycleDispatcher.init(appContext)
        val observer = SessionLifecycleObserver(
            startAction = SessionStartAction(appContext, statConfig),
            stopAction = SessionStopAction(appContext, statConfig),
        )
        if (AppLifecycleDispatcher.observers.find { it == observer } != null) {
            Log.w(AppLifecycleDispatcher.TAG, "observer is already added!")
        } else {
            AppLifecycleDispatcher.observers.add(observer)
            // Deliver the current state to the freshly added observer
            if (AppLifecycleDispatcher.isStarted && AppLifecycleDispatcher.activityRef.get() != null) {
                // If an activity has already started, startAction fires now rather than waiting
                // for the next start.
                observer.onActivityStarted(AppLifecycleDispatcher.activityRef.get()!!)
            }
            if (AppLifecycleDispatcher.isResumed && AppLifecycleDispatcher.activityRef.get() != null) {
                val activity: Activity = AppLifecycleDispatcher.activityRef.get()!!
            }
        }
    }

    class SessionLifecycleObserver(
        private val startAction: () -> Unit,
        private val stopAction: () -> Unit,
    ) : AppLifecycleDispatcher.Observer() {

        /**
         * True between a start and the next pause or stop. For example, the sequence start, pause,
         * stop runs startAction once and stopAction once, and a second start before a pause is
         * ignored.
         */
        private var started = false

        override fun onActivityStarted(activity: Activity) {
            if (started) return

            startAction()
            started = true
        }

        override fun onPaused() {
            if (!started) return

            stopAction()
            started = false
        }

        override fun onStopped() {
            if (!started) return

            stopAction()
            started = false
        }
    }

}
