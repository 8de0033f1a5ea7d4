/*
 * Requests the configuration for one app from the get_config endpoint on the id. host. It sends
 * the app id and the manager's version value as v, and returns the parsed ConfigResponse.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.superapp.api.core.SuperappApiCore
import com.applovin.impl.adview.x_2
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.k_2
import commands.ApiRequest
import models.ConfigResponse

class GetConfigRequest(val appId: Int) : ApiRequest<ConfigResponse>() {

    override fun execute(manager: VKApiManager): ConfigResponse {
        return manager.b(
            k_2(k_2.a_2().apply {
                a = "https://id." + SuperappApiCore.vkHost + "/get_config"
                b = false
                // The Int app id is sent as its decimal string, so 42 becomes "42".
                a("app_id", appId.toString())
                a("v", manager.a.e)
            }), null, x_2()
        )
    }
}
