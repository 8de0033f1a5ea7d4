/*
 * Fetches everything needed to exchange a login in one call: an exchange token from
 * auth.getExchangeToken, the user's profile with a 100px photo, and the account's country from
 * account.getInfo. The three request builders are fields, so they are created with the object.
 * execute binds each request to the caller's access token and device id, runs the three together,
 * and combines their results into one ExchangeLoginData. Errors are inspected for ban details
 * before being rethrown.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.generated.account.dto.AccountGetInfoFieldsDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.ApiRequestWrapper
import com.vk.superapp.core.api.models.BanInfo
import device.AnalyticsHelper
import io.reactivex.rxjava3.core.Observable
import models.ExchangeLoginData
import parsers.ResponseParser
import request.ApiRequestBuilder

class GetExchangeLoginDataRequest(
    val accessToken: String,
    val userId: Long,
    val appId: Int,
    val deviceId: String?
) : OAuthRequestBase<ExchangeLoginData>() {

    val skipSync: Boolean = false

    val exchangeTokenRequest = ApiRequestBuilder("auth.getExchangeToken", ResponseParser(2))
    val userInfoRequest = AnalyticsHelper.buildUsersGetRequest(
        null,
        listOf(UsersFieldsDto.PHOTO_100),
    )
    /**
     * Asks account.getInfo only for the country field, passed as its string form.
     */
    val accountInfoRequest = ApiRequestBuilder("account.getInfo", ResponseParser(1)).apply {
        addParam("fields", listOf(AccountGetInfoFieldsDto.COUNTRY).map { it.value })
    }

    override fun execute(manager: VKApiManager): ExchangeLoginData {
        if (skipSync) {
            manager.credentials = VKApiManager.Credentials(accessToken, null, UserId(userId))
        }
        val vkExchangeToken = exchangeTokenRequest.build()
        val vkProfileInfo = userInfoRequest.build()
        val vkAccountInfo = accountInfoRequest.build()

        // skipSync is a constant false, so this block always runs and every request uses the
        // constructor's token and device id.
        if (!skipSync) {
            vkExchangeToken.accessToken = accessToken
            vkExchangeToken.deviceId = deviceId
            vkProfileInfo.accessToken = accessToken
            vkProfileInfo.deviceId = deviceId
            vkAccountInfo.accessToken = accessToken
            vkAccountInfo.deviceId = deviceId
        }

        return try {
            val exchangeTokenResult = ApiRequestWrapper.toObservable(vkExchangeToken)
            val profileInfoResult = ApiRequestWrapper.toObservable(vkProfileInfo)
            val accountInfoResult = ApiRequestWrapper.toObservable(vkAccountInfo)
            // AuthGetExchangeLoginDataCommand merges the three responses into one
            // ExchangeLoginData. Any failure surfaces as the Throwable handled in the catch below.
            val result = Observable.zip(
                    exchangeTokenResult,
                    profileInfoResult,
                    accountInfoResult,
                    ZipFunctionAdapter(AuthGetExchangeLoginDataCommand)
            )
            // Blocks until the zipped result is available; it becomes the method's return value.
            result.blockingFirst()
        } catch (t: Throwable) {
            // A ban reported by the API, directly or as the cause, is rethrown as BannedUserException
            throw (t as? VKApiExecutionException)?.extra?.let { BanInfo.parse(it) }?.let { banInfo ->
                if (banInfo.message.isNullOrBlank()) {
                    // A ban payload with a blank message does not count as a ban. Null here falls
                    // through to checking t.cause.
                    null
                } else {
                    AuthException.BannedUserException(banInfo)
                }
            } ?: (t.cause)?.let { cause ->
                (cause as? VKApiExecutionException)?.extra?.let { BanInfo.parse(it) }?.let { banInfo ->
                    if (banInfo.message.isNullOrBlank()) {
                        // If neither t nor its cause yields a ban with a non-blank message, the
                        // original t is rethrown unchanged.
                        null
                    } else {
                        AuthException.BannedUserException(banInfo)
                    }
                }
            } ?: t
        }
    }
}
