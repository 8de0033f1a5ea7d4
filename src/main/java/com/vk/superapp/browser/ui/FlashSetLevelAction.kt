/*
 * Reports success of the flash-set-level call to the page, and the payload always carries a result
 * of true.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

internal class FlashSetLevelAction(private val browserView: VkBrowserView) : () -> Unit {

    override fun invoke() {
        browserView.browser.sendMethodSuccess(
            JsApiMethodType.FLASH_SET_LEVEL,
            JSONObject().put("result", true)
        )
    }
}
