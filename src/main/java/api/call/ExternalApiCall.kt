package api.call

import com.vk.api.external.d_2
import com.vk.api.sdk.m_2
import com.vk.api.sdk.okhttp.h_2

class ExternalApiCall(builder: ExternalApiCallBuilder) :
    h_2(builder) {
    val clientId: String? = builder.clientId
    val clientSecret: String? = builder.clientSecret
    val withSignature: Boolean = builder.withSignature
    val withRetry: Boolean = builder.withRetry

    class ExternalApiCallBuilder : h_2.a_2() {
        var clientId: String? = null
        var clientSecret: String? = null
        var withSignature: Boolean = false
        var withRetry: Boolean = false

        fun applyBase(call: m_2) {
            // Must be super.c: this builder's own c always throws.
            super.c(call)
            // Only d_2 calls fill the extra fields; other calls leave them at null or false.
            if (call is d_2) {
                clientId = call.l
                clientSecret = call.m
                withSignature = call.n
                a = call.a
                withRetry = call.h
            }
        }

        override fun d(token: String?) {
            a = token
        }

        /**
         * The call copies the fields now, so later builder changes do not reach it.
         */
        override fun b(): h_2 = ExternalApiCall(this)

        // Not supported: always throws
        override fun c(call: m_2): h_2.a_2 = throw NullPointerException()
    }
}
