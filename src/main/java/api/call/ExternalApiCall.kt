package api.call

import com.vk.api.external.ExternalMethodCall
import com.vk.api.sdk.VKMethodCall
import com.vk.api.sdk.okhttp.OkHttpMethodCall

class ExternalApiCall(builder: ExternalApiCallBuilder) :
    OkHttpMethodCall(builder) {
    val clientId: String? = builder.clientId
    val clientSecret: String? = builder.clientSecret
    val withSignature: Boolean = builder.withSignature
    val withRetry: Boolean = builder.withRetry

    class ExternalApiCallBuilder : OkHttpMethodCall.Builder() {
        var clientId: String? = null
        var clientSecret: String? = null
        var withSignature: Boolean = false
        var withRetry: Boolean = false

        fun applyBase(call: VKMethodCall) {
            // Must be super.from: this builder's own from always throws.
            super.from(call)
            // Only ExternalMethodCall calls fill the extra fields; other calls leave them at null or false.
            if (call is ExternalMethodCall) {
                clientId = call.clientId
                clientSecret = call.clientSecret
                withSignature = call.withSignature
                accessToken = call.accessToken
                withRetry = call.withRetry
            }
        }

        override fun token(token: String?) {
            accessToken = token
        }

        /**
         * The call copies the fields now, so later builder changes do not reach it.
         */
        override fun build(): OkHttpMethodCall = ExternalApiCall(this)

        // Not supported: always throws
        override fun from(call: VKMethodCall): OkHttpMethodCall.Builder = throw NullPointerException()
    }
}
