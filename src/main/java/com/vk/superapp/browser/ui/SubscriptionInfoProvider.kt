/*
 * Returns the subscription info fixed at construction and ignores its Unit argument.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebSubscriptionInfo

internal class SubscriptionInfoProvider(private val info: WebSubscriptionInfo) :
    (Unit) -> WebSubscriptionInfo {

    override fun invoke(data: Unit) = info
}
