package com.vk.superapp.browser.ui

import app.core.SuperappUtils
import com.vk.superapp.api.contract.SuperappAppsContract
import com.vk.superapp.api.dto.app.WebApiApplication
import io.reactivex.rxjava3.core.Observable
import requests.CreateSubscriptionRequest

/**
 * Creates a subscription for the item
 */
internal class SubscriptionLoader(
    private val app: WebApiApplication,
    private val itemId: Int
) : Function1<Int?, Observable<*>> {
    /**
     * itemId is an Int here, unlike the String id in AppItemLoader; groupId may be null and is
     * forwarded unchanged.
     */
    override fun invoke(groupId: Int?): Observable<*> {
        // fails when the apps contract is not set up
        SuperappUtils.superappApi.apps as SuperappAppsContract
        val appId = app.id
        return CreateSubscriptionRequest(
            appId,
            itemId,
            groupId
        ).toUiObservable(null).map(
            SubscriptionMapper(
            SubscriptionConstructor
        )
        )
    }
}
