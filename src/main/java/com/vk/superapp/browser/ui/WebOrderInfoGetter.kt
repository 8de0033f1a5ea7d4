/*
 * Mapping step that unwraps a WebOrderInfoHolder back to its nullable WebOrderInfo.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebOrderInfo

internal object WebOrderInfoGetter : Function1<WebOrderInfoHolder, WebOrderInfo?> {

    override fun invoke(p1: WebOrderInfoHolder): WebOrderInfo? {
        return p1.webOrderInfo
    }

}
