/*
 * Carries a loaded order's info and shows it to the user to confirm. WebOrderInfoMapper turns a
 * loaded WebOrderInfo into a holder through the function it was given. WebOrderInfoRunnable opens
 * the confirm sheet; its listener either starts the purchase with VK or tells the page the user
 * declined. A flag shared by the listener's two callbacks keeps a dismiss after buying from also
 * sending USER_DENIED.
 */
package com.vk.superapp.browser.ui

import app.core.SuperappUtils
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebOrderInfo
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderBoxFeature
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.ui.LoadingDialog
import games.my.cloud.R
import io.reactivex.rxjava3.functions.Function

/** A loaded order's info, which may be none. */
internal class WebOrderInfoHolder(val webOrderInfo: WebOrderInfo?)

/** Maps a loaded order's info through [mapping] (kind 0: wrapping it). */
internal class WebOrderInfoMapper(
    private val kind: Int,
    private val mapping: (WebOrderInfo) -> WebOrderInfoHolder,
) : Function<WebOrderInfo, WebOrderInfoHolder> {
    /**
     * The result depends only on `mapping`.
     */
    override fun apply(info: WebOrderInfo): WebOrderInfoHolder = mapping(info)
}

/**
 * Shows the loaded order to confirm: Buy has VK buy it (the page gets the result), any other close
 * of the sheet is the user's no.
 */
internal class WebOrderInfoRunnable(
    private val info: WebOrderInfo,
    private val view: VkBrowserView,
    private val app: WebApiApplication,
    private val dialog: LoadingDialog,
    private val bridge: JsOrderBoxFeature.OrderBoxParams,
) : Runnable {

    override fun run() {
        // This is set once buying starts, so a later dismiss of the sheet sends no USER_DENIED.
        var bought = false
        val listener = object : VkOrderConfirmSheetDialog.Listener {
            override fun onDismiss() {
                if (!bought) view.browser.sendError(JsApiMethodType.SHOW_ORDER_BOX, WelsaLioErrors.Client.USER_DENIED, null)
            }

            // This confirms the purchase; a null `checked` means auto-buy is off. The purchase
            // result or error goes to the page through the handlers.
            override fun onAutoBuyChanged(checked: Boolean?) {
                bought = true
                view.disposables.add(
                    SuperappUtils.superappApi.apps.confirmOrder(app.id, info.orderId, checked == true)
                        .subscribe(ShowOrderBoxResultHandler(view, info.orderId), ShowOrderBoxErrorHandler(view))
                )
            }
        }
        // The order's photo is shown, or the app's icon when there is none. The auto-buy switch
        // appears only when the order offers it.
        VkOrderConfirmSheetDialog(view.context, listener).show(
            VkOrderConfirmSheetDialog.OrderParams(
                info.title,
                view.context.getString(R.string.vk_order_price_and_balance, info.price, info.balance),
                info.photoUrl ?: app.icon.getImageByWidth(ICON_WIDTH)?.url,
                if (info.autoBuyAvailable) VkOrderConfirmSheetDialog.AutoBuyInfo(true, info.autoBuyChecked) else null,
            )
        )
    }
}

private const val ICON_WIDTH = 200
