/*
 * Builds the URL that opens an app with a ref= referrer parameter and keeps any #fragment of the
 * base URL at the end.
 */
package com.vk.superapp.browser.internal.utils

import com.vk.superapp.api.core.SuperappApiCore

object AppUrlBuilder {

    private const val APP_URL = "/app/"
    private const val REF_PARAM = "ref="
    private const val NAV = "#"
    private const val REF_SEPARATOR = "?"

    @JvmField
    val indices = intArrayOf(1, 2, 3)

    @JvmStatic
    fun buildUrl(baseUrl: String?, appId: Long, referrer:String?): String {
        if(baseUrl.isNullOrEmpty()){
            return "https://${SuperappApiCore.vkHost}$APP_URL$appId?${REF_PARAM}${referrer}${NAV}"
        }else{
            val followedPageHash = if(baseUrl.contains(NAV)) baseUrl.substringAfter(NAV, baseUrl) else ""
            val finalUrl = baseUrl.substringBefore(NAV, baseUrl)
            return if(baseUrl.contains(REF_PARAM, true)){
                finalUrl + NAV + followedPageHash
            }else{
                "$finalUrl${if (finalUrl.contains(REF_SEPARATOR)) "&" else REF_SEPARATOR}${REF_PARAM}${referrer}${NAV}$followedPageHash"
            }
        }
    }
}
