package com.vk.superapp.browser.internal.utils.analytics

import com.vk.superapp.bridges.SuperappAnalyticsBridge

/** A mini app's analytics: what the user did with the sheets and popups its calls showed. */
class WelsaLioAnalytics(private val appId: Long, private val bridge: SuperappAnalyticsBridge) {

    fun trackEvent(name: String, action: String? = null) =
        bridge.trackEvent(name, listOfNotNull("app_id" to appId.toString(), action?.let { "action" to it }).toMap())

    fun logAction(name: String, action: String) = trackEvent(name, action)
}
