/*
 * Builds an observable app subscription request from the info's id, the application's id and the
 * info's message, sending a null message as an empty string.
 */
package com.vk.superapp.browser.ui

import apirequests.AppSubscriptionRequest
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo

internal class SubscriptionRequestHandler(private val application: WebApiApplication) :
    (WebSubscriptionInfo) -> Any {

    override fun invoke(data: WebSubscriptionInfo): Any =
        AppSubscriptionRequest(data.id, application.id, data.message.orEmpty()).toObservable(null)
}
