package com.vk.superapp.api.contract

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray
import org.json.JSONObject
import parsers.ResponseParser
import request.ApiRequestBuilder

/** The VK API's mini apps and their data; answers come on the main thread. */
class SuperappAppsApi {

    /** Call: apps.get */
    fun getApp(appId: Long): Observable<WebApiApplication> =
        ApiRequestBuilder("apps.get", ResponseParser(0)).addParam("app_id", appId.toString()).build().toUiObservable()
            .map { WebApiApplication.parse((it as JSONObject).getJSONArray("items").getJSONObject(0)) }

    /** Call: apps.getCmcPreview: the widget [code] of [type] as the community's page would show it. */
    fun getCmcPreview(groupId: Long, code: String, type: String, appId: Long): Observable<JSONObject> =
        ApiRequestBuilder("apps.getCmcPreview", ResponseParser(0))
            .addParam("group_id", groupId.toString())
            .addParam("code", code)
            .addParam("type", type)
            .addParam("app_id", appId.toString())
            .build().toUiObservable().map { it as JSONObject }

    /** Call: apps.allowNotifications */
    fun allowNotifications(appId: Long): Observable<Boolean> =
        ApiRequestBuilder("apps.allowNotifications", ResponseParser(0)).addParam("app_id", appId.toString()).build()
            .toUiObservable().map { it == 1 }

    /** Call: apps.addToFavorites: the mini app among the user's favourites. */
    fun addToFavorites(appId: Long): Observable<Boolean> =
        ApiRequestBuilder("apps.addToFavorites", ResponseParser(0)).addParam("app_id", appId.toString()).build()
            .toUiObservable().map { it == 1 }

    /** Call: apps.remove: the mini app no longer installed for the user. */
    fun uninstall(appId: Long): Observable<Boolean> =
        ApiRequestBuilder("apps.remove", ResponseParser(0)).addParam("app_id", appId.toString()).build()
            .toUiObservable().map { it == 1 }

    /** Call: apps.inviteFriend: the user invites friend [userId] to the mini app, with [text]. */
    fun inviteFriend(appId: Long, userId: UserId, text: String?): Observable<Boolean> =
        ApiRequestBuilder("apps.inviteFriend", ResponseParser(0))
            .addParam("app_id", appId.toString())
            .addParam("user_id", userId.value.toString())
            .addParam("text", text)
            .build().toUiObservable().map { it == 1 }

    /** Call: apps.confirmOrder: the user buys order [orderId] of the mini app (with auto-buy next time, or not). */
    fun confirmOrder(appId: Long, orderId: Int, autoBuy: Boolean): Observable<ConfirmResult> =
        ApiRequestBuilder("apps.confirmOrder", ResponseParser(0))
            .addParam("app_id", appId.toString())
            .addParam("order_id", orderId.toString())
            .addParam("auto_buy", if (autoBuy) "1" else "0")
            .build().toUiObservable().map { ConfirmResult.parse((it as JSONObject).getString("status")) }

    /** Call: orders.getUserSubscriptionById: the user's subscription [subscriptionId] to the mini app. */
    fun getSubscription(appId: Long, subscriptionId: Int): Observable<GameSubscription> =
        ApiRequestBuilder("orders.getUserSubscriptionById", ResponseParser(0))
            .addParam("app_id", appId.toString())
            .addParam("subscription_id", subscriptionId.toString())
            .build().toUiObservable().map { GameSubscription.parse(it as JSONObject) }
}

/** The VK API's key/value storage of mini apps; answers come on the main thread. */
class SuperappStorageApi {

    /** Call: storage.get: the values of [keys] the mini app keeps for the user, as `[{key, value}]`. */
    fun getFromStorage(keys: Array<String>, appId: Long): Observable<JSONArray> =
        ApiRequestBuilder("storage.get", ResponseParser(0))
            .addParam("keys", keys.toList())
            .addParam("app_id", appId.toString())
            .build().toUiObservable().map { it as JSONArray }
}
