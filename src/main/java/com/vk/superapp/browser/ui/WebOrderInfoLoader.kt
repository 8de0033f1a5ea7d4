/*
 * Requests web order info for the app id and the order box item id within the given group,
 * delivered as a UI observable. Each result is then mapped through WebOrderInfoConstructor, so
 * subscribers receive WebOrderInfoHolder values.
 */
package com.vk.superapp.browser.ui

import app.core.SuperappUtils
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderBoxFeature
import io.reactivex.rxjava3.core.Observable
import requests.WebOrderInfoRequest

/**
 * Loads web order info
 */
internal class WebOrderInfoLoader(
    private val app: WebApiApplication,
    private val bridge: JsOrderBoxFeature.OrderBoxParams
) : Function1<Int?, Observable<*>> {

    override fun invoke(groupId: Int?): Observable<*> {
        // fails when the apps API is not set up
        SuperappUtils.superappApi.apps
        val orderId = bridge.itemId
        return WebOrderInfoRequest(app.id, orderId, groupId).toUiObservable(null).map(
            WebOrderInfoMapper(0, WebOrderInfoConstructor)
        )
    }

}
