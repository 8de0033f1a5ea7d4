package com.vk.superapp.api.contract

import androidx.compose.animation.core.m_2
import com.vk.auth.main.MainResponseMapper
import com.vk.auth.passport.PassportNameMapper
import com.vk.auth.passport.PassportResponseMapper
import io.reactivex.rxjava3.internal.operators.observable.r_2
import nameparsers.CheckUserNameDeserializers
import request.ApiRequestBuilder
import sexparsers.GuessUserSexDeserializers

class UtilsApi : UtilsApiContract {
    /**
     * Call: utils.checkUserName
     *
     * @param fullName full name to check
     */
    fun checkFullName(fullName: String): r_2<*, *> {
        // 3 and 4 is 0, so name is never cleared and full_name is always sent.
        var name: String? = fullName
        if ((3 and 4) != 0) {
            name = null
        }
        // checkFullName and checkFirstAndLastName call the same utils.checkUserName method, with
        // different parameters and response parsers.
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("utils.checkUserName",
            CheckUserNameDeserializers(3))

        with(ssaRequestBuilder) {
            if (name != null) {
                param(0, Int.MAX_VALUE,"full_name", name)
            }
        }

        val apiCall = m_2.Q(ssaRequestBuilder)
        m_2.e(apiCall)
        val on = apiCall.toObservable(null)
        val parser = GeneratedSuperappApi.VkUtils.CheckFullNameResponseParser
        val mapper = PassportResponseMapper(2, parser)
        return r_2(on, mapper)
    }

    /**
     * Call: utils.checkUserName
     *
     * @param firstName first name
     * @param lastName last name
     */
    fun checkFirstAndLastName(firstName: String,
        lastName: String): r_2<*, *> {
        var first: String? = firstName
        var last: String? = lastName
        // 4 and 1 and also 4 and 2 are both 0, so both names are kept and first_name and last_name
        // are always sent.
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

        val apiCall = m_2.Q(ssaRequestBuilder)
        m_2.e(apiCall)
        val on = apiCall.toObservable(null)
        val parser = GeneratedSuperappApi.VkUtils.CheckFirstAndLastNameResponseParser
        val mapper = PassportNameMapper(2, parser)
        return r_2(on, mapper)
    }

    /**
     * Call: utils.guessUserSex
     *
     * @param firstName first name
     * @param lastName last name
     */
    fun guessUserSex(firstName: String?, lastName: String): r_2<*, *> {
        // Both names are passed to param even when firstName is null, unlike the null checks in
        // the calls above.
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("utils.guessUserSex",
            GuessUserSexDeserializers(1))

        with(ssaRequestBuilder) {
            param(0, Int.MAX_VALUE,"first_name", firstName)
            param(0, Int.MAX_VALUE,"last_name", lastName)
        }

        val apiCall = m_2.Q(ssaRequestBuilder)
        m_2.e(apiCall)
        val on = apiCall.toObservable(null)
        val parser = GeneratedSuperappApi.VkUtils.GuessUserSexResponseParser
        val mapper = MainResponseMapper(2, parser)
        return r_2(on, mapper)
    }
}
