package com.vk.superapp.sessionmanagment.impl

import android.os.Bundle
import app.core.SuperappUtils
import com.vk.log.L
import java.util.concurrent.ExecutorService
import tracking.SessionEventTracker

/** Session events go, one at a time on [executor], to the log and the SDK's analytics. */
internal class SessionEventTrackerImpl(private val executor: ExecutorService) : SessionEventTracker {
    override fun track(params: Bundle) {
        val values = params.keySet().associateWith { params.get(it).toString() }
        executor.execute {
            L.d("session management: $values")
            runCatching { SuperappUtils.superappAnalytics.trackEvent(EVENT, values) }
        }
    }

    private companion object {
        const val EVENT = "session_management"
    }
}
