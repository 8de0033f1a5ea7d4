/*
 * Declares account calls whose default methods build requests and return Rx streams. checkAccess
 * and getProfileShortInfo forward to AccountApiDefaults with mask 0, so the arguments are kept as
 * given. The static helpers add the non-null arguments as params and set flags on the built call.
 * They then turn the call into a Single through ApiCalls.toSingle and map it with a
 * DelegatingMapper around a generated parser. fetchReduceTerm and getProfileInfo read JSONObject
 * fields directly instead.
 */
package com.vk.superapp.api.contract

import com.vk.auth.email.DelegatingMapper
import com.vk.superapp.api.internal.ApiCalls
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import parsers.ResponseParser
import request.ApiRequestBuilder

public interface AccountApi {

    public fun checkAccess(code: String? = null, password: String? = null, token: String? = null): Single<Any?> =
        AccountApiDefaults.checkAccess(this, code, password, token, 0)

    public fun getProfileShortInfo(lang: String? = null, superAppToken: String? = null): Single<Any?> =
        AccountApiDefaults.getProfileShortInfo(this, lang, superAppToken, 0)

    /** Call: account.getPhoneNumber: the user's phone signed for the mini app's request [requestId]. */
    public fun fetchReduceTerm(requestId: Long): Observable<PhoneNumber> =
        ApiRequestBuilder("account.getPhoneNumber", ResponseParser(0)).addParam("request_id", requestId.toString()).build()
            .toUiObservable().map { PhoneNumber((it as JSONObject).getString("sign"), it.getString("phone_number")) }

    /** Call: account.getProfileShortInfo with [token] (e.g. a partial one): that user's name, photo and phone. */
    public fun getProfileInfo(token: String): Single<users.UserProfile> = Single.fromCallable {
        // Runs execute inside fromCallable on the io scheduler and delivers on the main thread.
        // getJSONObject throws if the reply has no "response" object, which reaches the subscriber
        // as an error. In the map, absent fields read as empty strings, so a reply with only
        // first_name "Ann" yields the name "Ann " with a trailing space.
        com.vk.superapp.api.core.SuperappApiCore.getApiManager()
            .execute("account.getProfileShortInfo", emptyMap(), { JSONObject(it).getJSONObject("response") }, token)
    }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .map { users.UserProfile("${it.optString("first_name")} ${it.optString("last_name")}", it.optString("photo_200"), it.optString("phone")) }

    public class PhoneNumber(public val sign: String, public val phone: String)

    public object AccountApiDefaults {
        /**
         * Call: auth.checkAccess
         *
         * @param code code
         * @param password user password
         * @param token token
         * @param mask bits 1, 2 and 4 replace [code], [password] and [token] with null
         */
        @JvmStatic
        public fun checkAccess(
            account: AccountApi,
            code: String?,
            password: String?,
            token: String?,
            mask: Int
        ): Single<Any?> {
            var code = code
            var password = password
            var token = token
            // Each mask bit clears one argument: mask 5 (bits 1 and 4) drops code and token, so
            // only password is sent.
            if ((mask and 1) != 0) {
                code = null
            }
            if ((mask and 2) != 0) {
                password = null
            }
            if ((mask and 4) != 0) {
                token = null
            }
            val ssaRequestBuilder = ApiRequestBuilder("auth.checkAccess", ResponseParser(2))

            with(ssaRequestBuilder) {
                // Params go in the order token, password, code, and a null argument leaves its key
                // out of the request entirely.
                if (token != null) {
                    param(0, Int.MAX_VALUE,"token", token)
                }
                if (password != null) {
                    param(0, Int.MAX_VALUE,"password", password)
                }
                if (code != null) {
                    param(0, Int.MAX_VALUE,"code", code)
                }
            }

            val apiCall = ssaRequestBuilder.build()
            apiCall.isPost = true
            apiCall.isBodyMultipart = true
            val single = ApiCalls.toSingle(apiCall)
            val parser = GeneratedSuperappApi.Account.CheckAccessResponseParser
            val mapper = DelegatingMapper(1, parser)
            return single.map(mapper)
        }

        /**
         * Call: account.getProfileShortInfo
         *
         * @param lang language of the response
         * @param superAppToken super app token
         * @param mask bits 1 and 2 replace [lang] and [superAppToken] with null
         */
        @JvmStatic
        public fun getProfileShortInfo(
            account: AccountApi,
            lang: String?,
            superAppToken: String?,
            mask: Int
        ): Single<Any?> {
            var lang = lang
            var superAppToken = superAppToken
            // Mask 3 clears both arguments, leaving a request with no params and no language
            // override.
            if ((mask and 1) != 0) {
                lang = null
            }
            if ((mask and 2) != 0) {
                superAppToken = null
            }
            // Requires account to be a GeneratedSuperappApi.Account; any other AccountApi fails
            // here with a ClassCastException before a request is built.
            val generatedAccount = account as GeneratedSuperappApi.Account
            val ssaRequestBuilder = ApiRequestBuilder("account.getProfileShortInfo",
                ResponseParser(0))

            with(ssaRequestBuilder) {
                if (superAppToken != null) {
                    param(0, Int.MAX_VALUE,"super_app_token", superAppToken)
                }
            }

            val apiCall = ssaRequestBuilder.build()
            // A given lang replaces the call's language and clears its fallback, so only that
            // language is set.
            if (lang != null) {
                apiCall.lang = lang
                apiCall.langFallback = null
            }
            // With a token the call becomes a multipart POST with stat views on, and the token is
            // sent twice: as a normal param and as an extra param.
            if (superAppToken != null) {
                apiCall.isSetStatViews = true
                apiCall.isPost = true
                apiCall.isBodyMultipart = true
                apiCall.addExtraParam("super_app_token", superAppToken)
            }
            val single = ApiCalls.toSingle(apiCall)
            // The parser takes this account's profileInfoMapper value, so the result depends on
            // that GeneratedSuperappApi.Account instance.
            val parser = GeneratedSuperappApi.Account.ProfileShortInfoResponseParser(
                generatedAccount.profileInfoMapper.value)
            val mapper = DelegatingMapper(0, parser)
            return single.map(mapper)
        }
    }
}
