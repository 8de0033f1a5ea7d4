// Stand-in for the VK SDK's call of an external app (not served here): a method call made with the
// app's own client id and secret, signed or not, retried or not.
package com.vk.api.external

import com.vk.api.sdk.VKMethodCall

class ExternalMethodCall(
    method: String,
    args: Map<String, String>,
    val clientId: String?,
    val clientSecret: String?,
    val withSignature: Boolean,
    val accessToken: String?,
    val withRetry: Boolean,
) : VKMethodCall(method, args)
