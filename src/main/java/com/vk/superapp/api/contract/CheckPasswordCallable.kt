/*
 * When invoked as a Callable, builds an account.checkPassword request from a password and optional
 * profile fields, and returns the built call with header and parseResponse switched on.
 */
package com.vk.superapp.api.contract

import apirequest.ApiRequestBuilder
import com.google.android.exoplayer2.q0_2
import java.util.concurrent.Callable

class CheckPasswordCallable(val password: String, val lastName: String?, val firstName: String?,
                            val birthday: String?, val phone: String?) : Callable<Any> {
    override fun call(): Any {
        val builder = ApiRequestBuilder("account.checkPassword", q0_2(1))
        builder.addStringParam(0, Int.MAX_VALUE, "password", password)
        // Each optional field is sent only when it is non-null, with its own bound: 160 for the
        // names, 10 for birthday and 30 for phone.
        if (lastName != null) builder.addStringParam(0, 160, "last_name", lastName)
        if (firstName != null) builder.addStringParam(0, 160, "first_name", firstName)
        if (birthday != null) builder.addStringParam(0, 10, "birthday", birthday)
        if (phone != null) builder.addStringParam(0, 30, "phone", phone)

        return builder.build().apply {
            header = true
            parseResponse = true
        }
    }
}
