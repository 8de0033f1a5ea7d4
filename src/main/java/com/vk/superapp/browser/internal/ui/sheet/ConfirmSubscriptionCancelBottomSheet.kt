/*
 * Shows a modal bottom sheet that asks the user to confirm cancelling a game or mini app
 * subscription, built from a GameSubscription. show inflates the layout and fills the price line,
 * the title and an optional icon. It then wires the two buttons and builds the sheet, keeping it
 * in sheet so the click handlers can close it. The outcome goes through the listener's subject:
 * confirming pushes a success value into it, and the shared dismiss handler checks whether it
 * holds a value to decide whether to report a denial.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.core.SuperappUtils
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.ConfirmCancelSheetListener
import com.vk.superapp.core.errors.WelsaLioErrors
import formatting.PriceFormatter
import games.my.cloud.R
import images.ImageController

internal class ConfirmSubscriptionCancelBottomSheet(
    val context: Context,
    listener: ConfirmCancelSheetListener,
) {

    interface ConfirmCancelListener

    /**
     * Held under the ConfirmCancelListener type, so each use casts it back to
     * ConfirmCancelSheetListener to reach subject and view.
     */
    val listener: ConfirmCancelListener = listener

    /**
     * Assigned only at the end of show, after the click handlers are wired, which is why they read
     * it through a safe call.
     */
    var sheet: ModalBottomSheet? = null

    fun show(subscription: GameSubscription) {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_layout_cancel_subscription_bottom_sheet, null, false)

        val confirm = view.findViewById<Button>(R.id.confirm_cancel_button)
        val dismiss = view.findViewById<Button>(R.id.dismiss_button)
        val nextBill = view.findViewById<TextView>(R.id.date)
        val title = view.findViewById<TextView>(R.id.title)
        val imageLayout = view.findViewById<FrameLayout>(R.id.image)

        // The amount arrives in minor units and is narrowed to Int before formatting.
        val price = PriceFormatter.format(context, subscription.paymentAmountMinorUnits.toInt())
        nextBill.text = context.getString(R.string.vk_next_bill_will, price)

        // withinApp picks the in-game wording; both format strings receive the product name and
        // then the service name.
        title.text = context.getString(
            if (subscription.withinApp) R.string.vk_cancel_subscription_in_game
            else R.string.vk_cancel_subscription_in_miniapp,
            subscription.productName,
            subscription.serviceName,
        )

        val imageLink = subscription.productIcon
        // A blank icon link hides the whole image frame instead of leaving an empty slot.
        if (imageLink.isBlank()) {
            imageLayout.isVisible = false
        } else {
            SuperappUtils.checkImageBridge()
            ImageController(context).also {
                if (imageLink.isNotBlank()) {
                    imageLayout.addView(it.view)
                    it.load(imageLink, VKImageController.Options(VKImageController.BorderRadius(14f, 14f, 14f, 14f)))
                }
            }
        }

        dismiss.setOnClickListener {
            sheet?.dismiss()
        }

        // Success is emitted before dismissing, so when the dismiss handler runs the subject
        // already has a value and no USER_DENIED error is sent.
        confirm.setOnClickListener {
            (listener as ConfirmCancelSheetListener).subject.onSuccess(Unit)
            sheet?.dismiss()
        }

        // Every close runs setOnDismiss. Unless confirmed, it tells the mini app USER_DENIED for
        // SHOW_SUBSCRIPTION_BOX and then completes the subject.
        sheet = ModalBottomSheet.Builder(context).setView(view)
            .apply { this.params.handleDismiss = true }
            .setOnDismiss {
                val cancelListener = listener as ConfirmCancelSheetListener
                if (!cancelListener.subject.hasValue()) cancelListener.view.browser.sendError(
                    JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                    WelsaLioErrors.Client.USER_DENIED,
                    null
                )
                cancelListener.subject.onComplete()
            }
            .show("")
    }
}
