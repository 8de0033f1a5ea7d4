package com.vk.superapp.bridges

/** Where the SDK's analytics events go. */
interface SuperappAnalyticsBridge {
    fun trackEvent(name: String, params: Map<String, String>)
}
