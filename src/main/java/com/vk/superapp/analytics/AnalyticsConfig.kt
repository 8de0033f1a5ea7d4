package com.vk.superapp.analytics

import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.core.utils.VKCLogger

/** The SDK's analytics: the tracker SDK's (with [myTrackerTrackerId]) unless turned off. */
data class AnalyticsConfig(
    val disableMyTrackerAnalytics: Boolean = false,
    val myTrackerTrackerId: String? = null,
)

/** Analytics events go to the SDK's log only. */
object DefaultSuperappAnalyticsBridge : SuperappAnalyticsBridge {
    override fun trackEvent(name: String, params: Map<String, String>) = VKCLogger.log("event $name $params")
}

/** Analytics events go to the tracker SDK under the app's tracker id. */
class MyTrackerAnalytics(config: AnalyticsConfig) : SuperappAnalyticsBridge {
    init {
        com.my.tracker.MyTracker.initTracker(checkNotNull(config.myTrackerTrackerId), com.vk.superapp.SuperappBrowserCore.application)
    }

    override fun trackEvent(name: String, params: Map<String, String>) = com.my.tracker.MyTracker.trackEvent(name, params)
}
