package com.vk.superapp.api.dto.app

/** The subscription a mini app's page names ([id]), with the user's [message] about it, if any. */
class WebSubscriptionInfo(val id: Int, val message: String?)
