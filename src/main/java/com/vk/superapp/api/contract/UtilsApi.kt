/*
 * Wraps utils API methods for name checks and sex guessing. Each method adds params through
 * ApiRequestBuilder and passes the built call to m_2.e. It then wraps the call with
 * ApiRequestWrapper.toObservable and maps it with a mapper around a generated VkUtils parser. Both
 * name checks call utils.checkUserName with the same deserializer and differ only in the params,
 * parser and mapper.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable
import com.vk.superapp.api.internal.ApiRequestWrapper
import androidx.compose.animation.core.m_2
import com.vk.auth.main.MainResponseMapper
import com.vk.auth.passport.PassportNameMapper
import com.vk.auth.passport.PassportResponseMapper
import nameparsers.CheckUserNameDeserializers
import request.ApiRequestBuilder
import sexparsers.GuessUserSexDeserializers

class UtilsApi : UtilsApiContract {
    /**
     * Call: utils.checkUserName
     *
     * @param fullName full name to check
     */
    fun checkFullName(fullName: String): Observable<*> {
        var name: String? = fullName
        // 3 and 4 is 0, so name is never cleared and full_name is sent on every call.
        if ((3 and 4) != 0) {
            name = null
        }
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("utils.checkUserName",
            CheckUserNameDeserializers(3))

        with(ssaRequestBuilder) {
            if (name != null) {
                param(0, Int.MAX_VALUE,"full_name", name)
            }
        }

        val apiCall = ssaRequestBuilder.build()
        m_2.e(apiCall)
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.VkUtils.CheckFullNameResponseParser
        val mapper = PassportResponseMapper(2, parser)
        return on.map(mapper)
    }

    /**
     * Call: utils.checkUserName
     *
     * @param firstName first name
     * @param lastName last name
     */
    fun checkFirstAndLastName(firstName: String,
        lastName: String): Observable<*> {
        var first: String? = firstName
        var last: String? = lastName
        // 4 and 1 is 0, and so is 4 and 2, so both first_name and last_name are always sent.
        if ((4 and 1) != 0) {
            first = null
        }
        if ((4 and 2) != 0) {
            last = null
        }
        val ssaRequestBuilder =
            ApiRequestBuilder<Any?>("utils.checkUserName",
                CheckUserNameDeserializers(3))

        with(ssaRequestBuilder) {
            if (first != null) {
                param(0, Int.MAX_VALUE,"first_name", first)
            }
            if (last != null) {
                param(0, Int.MAX_VALUE,"last_name", last)
            }
        }

        val apiCall = ssaRequestBuilder.build()
        m_2.e(apiCall)
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.VkUtils.CheckFirstAndLastNameResponseParser
        val mapper = PassportNameMapper(2, parser)
        return on.map(mapper)
    }

    /**
     * Call: utils.guessUserSex
     *
     * @param firstName first name
     * @param lastName last name
     */
    fun guessUserSex(firstName: String?, lastName: String): Observable<*> {
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("utils.guessUserSex",
            GuessUserSexDeserializers(1))

        with(ssaRequestBuilder) {
            // firstName may be null and is still passed to param, unlike the name checks, which
            // add a param only when its value is non-null.
            param(0, Int.MAX_VALUE,"first_name", firstName)
            param(0, Int.MAX_VALUE,"last_name", lastName)
        }

        val apiCall = ssaRequestBuilder.build()
        m_2.e(apiCall)
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.VkUtils.GuessUserSexResponseParser
        val mapper = MainResponseMapper(2, parser)
        return on.map(mapper)
    }
}
