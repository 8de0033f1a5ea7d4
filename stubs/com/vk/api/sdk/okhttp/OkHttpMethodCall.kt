// Stand-in for the public VK SDK's HTTP call (com.vk.api.sdk, not served here): a method call with
// the token it goes with, made by its Builder from a VKMethodCall.
package com.vk.api.sdk.okhttp

import com.vk.api.sdk.VKMethodCall

open class OkHttpMethodCall(builder: Builder) {
    val method: String = builder.method
    val args: Map<String, String> = builder.args
    val accessToken: String? = builder.accessToken

    open class Builder {
        var method: String = ""
        var args: Map<String, String> = emptyMap()
        var accessToken: String? = null

        open fun from(call: VKMethodCall): Builder {
            method = call.method
            args = call.args
            return this
        }

        open fun token(token: String?) {
            accessToken = token
        }

        open fun build(): OkHttpMethodCall = OkHttpMethodCall(this)
    }
}
