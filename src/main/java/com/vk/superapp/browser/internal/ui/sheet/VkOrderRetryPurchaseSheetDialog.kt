/*
 * Shows a retry-purchase bottom sheet whose two buttons both only close it. Closing by any route,
 * button or otherwise, sends USER_DENIED to the browser for the listener's method type, so the
 * sheet itself never reports a retry.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.browser.ui.OrderRetryListener
import com.vk.superapp.core.errors.WelsaLioErrors
import games.my.cloud.R

internal class VkOrderRetryPurchaseSheetDialog(
    val context: Context,
    listener: OrderRetryListener,
) {

    interface RetryListener

    /**
     * Stored as RetryListener and cast back to OrderRetryListener in the dismiss handler to reach
     * view and type.
     */
    val listener: RetryListener = listener

    var sheet: ModalBottomSheet? = null

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_order_retry_purchase_dialog, null, false)

        view.findViewById<Button>(R.id.continue_playing_button).setOnClickListener {
            sheet?.dismiss()
        }
        view.findViewById<Button>(R.id.retry_button).setOnClickListener {
            sheet?.dismiss()
        }

        sheet = ModalBottomSheet.Builder(context).setView(view)
            .apply { params.handleDismiss = true }
            .setOnDismiss {
                val retryListener = listener as OrderRetryListener
                retryListener.view.browser.sendError(retryListener.type, WelsaLioErrors.Client.USER_DENIED, null)
            }
            .show("retry_purchase")
    }
}
