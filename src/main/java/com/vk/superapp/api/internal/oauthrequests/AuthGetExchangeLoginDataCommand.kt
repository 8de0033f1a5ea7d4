package com.vk.superapp.api.internal.oauthrequests

import io.reactivex.rxjava3.functions.Function3
import models.ExchangeLoginData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Merges the answers of auth.getExchangeToken, users.get and account.getInfo into one
 * ExchangeLoginData.
 */
internal object AuthGetExchangeLoginDataCommand : (Any?, Any?, Any?) -> ExchangeLoginData {
    override fun invoke(exchangeToken: Any?, users: Any?, accountInfo: Any?): ExchangeLoginData {
        val user = (users as JSONArray).getJSONObject(0)
        return ExchangeLoginData(
            (exchangeToken as JSONObject).getString("token"),
            user.optString("first_name"),
            user.optString("last_name"),
            user.optString("photo_100").ifEmpty { null },
            (accountInfo as JSONObject).optString("country").ifEmpty { null },
        )
    }
}

/** Lets a Kotlin function of three values be passed where RxJava's zip wants a Function3. */
internal class ZipFunctionAdapter<A, B, C, R>(private val function: (A, B, C) -> R) : Function3<A, B, C, R> {
    override fun apply(a: A, b: B, c: C): R = function(a, b, c)
}
