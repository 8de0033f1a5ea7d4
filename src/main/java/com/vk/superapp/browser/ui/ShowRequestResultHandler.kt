/*
 * Result callback that sends SHOW_REQUEST_BOX success to the JS bridge. The JSON success field is
 * always true, whatever Boolean arrives.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

/**
 * Handles showed request result
 */
internal class ShowRequestResultHandler(private val view: VkBrowserView) : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        view.browser.sendSuccess(
            JsApiMethodType.SHOW_REQUEST_BOX,
            JSONObject().put("success", true)
        )
    }

}
