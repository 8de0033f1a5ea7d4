/*
 * Runs a web auth call against a URL using the access token derived from the manager's current
 * state. The call carries the auth config's connection timeout, and its result is produced through
 * WebAuthCallback.
 */
package com.vk.superapp.api.internal.oauthrequests

import android.net.Uri
import androidx.compose.animation.core.r_2
import authparams.WebAuthParams
import callbacks.WebAuthCallback
import com.vk.api.external.c_2
import com.vk.api.external.call.b_2
import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.core.SuperappApiCore
import commands.ApiRequest
import results.WebAuthResult

internal class WebAuthRequest(
        val url: String,
        val params: WebAuthParams?,
        val sid: String?
) : ApiRequest<WebAuthResult>() {

    /**
     * Computed once at construction. A URL without a path yields an empty string instead of null.
     */
    val path: String = Uri.parse(url).path.orEmpty()

    override fun execute(manager: VKApiManager): WebAuthResult {
        val accessToken =  r_2.g(manager.d().d.value)

            val webAuthCall = b_2(
                    url,
                    0L,
                    SuperappApiCore.getAuthConfig().connectionTimeout,
                    WebAuthApiCommand(this, manager, accessToken),
                    emptyList()
            )
            // The same webAuthCall object is passed both as the call and into its callback, along
            // with sid.
            return c_2.a(manager, webAuthCall, WebAuthCallback(manager, webAuthCall, sid), true)
    }
}
