/*
 * Stateless mapping step that wraps each subscription creation result in a new
 * CreateSubscriptionHolder without inspecting it.
 */
package com.vk.superapp.browser.ui

import requests.CreateSubscriptionResult

/**
 * Wraps the subscription creation result
 */
internal object SubscriptionConstructor : Function1<CreateSubscriptionResult, CreateSubscriptionHolder> {

    override fun invoke(subscriptionInfo: CreateSubscriptionResult): CreateSubscriptionHolder {
        return CreateSubscriptionHolder(subscriptionInfo)
    }

}
