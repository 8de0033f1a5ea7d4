/*
 * Shows an order confirmation bottom sheet from OrderParams: a title, a description, an optional
 * icon and an optional auto-buy checkbox. show inflates the layout, configures the checkbox area,
 * loads the icon, wires the buttons and keeps the built sheet in sheet. Buying reports the
 * checkbox state through onAutoBuyChanged and then closes the sheet. Every close, whichever way it
 * happens, ends in onDismiss.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isVisible
import app.core.SuperappUtils
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import games.my.cloud.R
import images.ImageController

internal class VkOrderConfirmSheetDialog(
    val context: Context,
    val listener: Listener,
) {

    interface Listener {
        fun onDismiss()
        /**
         * Receives null when the order has no auto-buy info, otherwise the checkbox state at the
         * moment of purchase.
         */
        fun onAutoBuyChanged(checked: Boolean?)
    }

    var sheet: ModalBottomSheet? = null

    data class OrderParams(
        val title: String,
        val description: String,
        val imageUrl: String?,
        val autoBuy: AutoBuyInfo?
    )

    /**
     * isCheckBoxVisible decides whether the checkbox row appears; isChecked is its starting state.
     */
    data class AutoBuyInfo(
        val isCheckBoxVisible: Boolean,
        val isChecked: Boolean
    )

    fun show(params: OrderParams) {
        val view = LayoutInflater.from(context).inflate(R.layout.vk_order_box_confirm_dialog, null, false)

        val imageLayout = view.findViewById<FrameLayout>(R.id.mini_app_icon)
        val description = view.findViewById<TextView>(R.id.order_description)
        val yourBalance = view.findViewById<TextView>(R.id.your_balance)
        val dismiss = view.findViewById<Button>(R.id.dismiss_button)
        val buy = view.findViewById<Button>(R.id.buy_button)
        val autoBuyCheckbox = view.findViewById<AppCompatCheckBox>(R.id.auto_buy_checkbox)
        val descriptionContainer = view.findViewById<View>(R.id.description_container)
        val autoBuyCheckContainer = view.findViewById<View>(R.id.auto_buy_check_container)

        /**
         * A null autoBuy and a hidden checkbox are treated the same way: the row is hidden and the
         * description container takes the modal card background colour, both as background and as
         * tint.
         */
        params.autoBuy?.let { autoBuyInfo ->
            if (autoBuyInfo.isCheckBoxVisible) {
                autoBuyCheckbox.isChecked = autoBuyInfo.isChecked
                // Tapping anywhere on the row toggles the checkbox, not just the box itself.
                autoBuyCheckContainer.setOnClickListener {
                    autoBuyCheckbox.toggle()
                }
            } else {
                val cardBackgroundColor = resolveColor(R.attr.vk_modal_card_background, context)
                descriptionContainer.setBackgroundColor(cardBackgroundColor)
                descriptionContainer.backgroundTintList = android.content.res.ColorStateList.valueOf(cardBackgroundColor)
                hide(autoBuyCheckContainer)
            }
        } ?: run {
            val cardBackgroundColor = resolveColor(R.attr.vk_modal_card_background, context)
            descriptionContainer.setBackgroundColor(cardBackgroundColor)
            descriptionContainer.backgroundTintList = android.content.res.ColorStateList.valueOf(cardBackgroundColor)
            hide(autoBuyCheckContainer)
        }

        val imageLink = params.imageUrl
        SuperappUtils.checkImageBridge()
        val imageController = ImageController(context)
        /**
         * The icon view is added and loaded only for a non-blank link; the frame's visibility is
         * set further down from the same test.
         */
        if (imageLink != null && imageLink.isNotBlank()) {
            imageController.also {
                imageLayout.addView(it.view)
                it.load(imageLink, VKImageController.Options(VKImageController.BorderRadius(14f, 14f, 14f, 14f)))
            }
        }

        description.text = params.title
        yourBalance.text = params.description

        dismiss.setOnClickListener {
            sheet?.dismiss()
        }

        buy.setOnClickListener {
            // Whenever autoBuy is non-null, the checkbox's current state is sent, even if its row
            // was hidden; otherwise null is sent. This is reported before dismissing, so the
            // listener sees it ahead of onDismiss.
            listener.onAutoBuyChanged(params.autoBuy?.let { autoBuyCheckbox.isChecked })
            sheet?.dismiss()
        }

        imageLayout.isVisible = imageLink != null && imageLink.isNotBlank()

        sheet = ModalBottomSheet.Builder(context).setView(view)
            .apply { this.params.handleDismiss = true }
            .setOnDismiss { listener.onDismiss() }
            .show("")
    }
}
