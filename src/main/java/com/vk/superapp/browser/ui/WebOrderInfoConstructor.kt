/*
 * Stateless mapping step that wraps each WebOrderInfo in a new WebOrderInfoHolder, one per call.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebOrderInfo

/**
 * Wraps the web order info
 */
internal object WebOrderInfoConstructor : Function1<WebOrderInfo, WebOrderInfoHolder> {

    override fun invoke(orderInfo: WebOrderInfo): WebOrderInfoHolder {
        return WebOrderInfoHolder(orderInfo)
    }

}
