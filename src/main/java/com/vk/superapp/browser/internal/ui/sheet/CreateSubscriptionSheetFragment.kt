/*
 * Confirmation bottom sheet for creating a subscription, with title, action text and button layout
 * taken from subscriptionInfo and the icon from webApp. The caller must set all four lateinit
 * properties before the content is created or a callback fires. The negative-button callback sets
 * confirmed and runs onConfirm. createContent installs a DismissFlagListener that runs onDismiss
 * on close only while confirmed is false, then clears the flag.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.SuperappUtils
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import games.my.cloud.R
import images.ImageController

internal class CreateSubscriptionSheetFragment : ConfirmationBottomSheet() {

    lateinit var subscriptionInfo: SubscriptionInfo
    lateinit var webApp: WebApp
    lateinit var onConfirm: () -> Unit
    lateinit var onDismiss: () -> Unit

    /**
     * Set by the negative callback, then read and reset by DismissFlagListener, so a confirmed
     * close does not also report a dismissal.
     */
    var confirmed: Boolean = false

    init {
        listener = object : ConfirmationBottomSheet.ConfirmationListener {
            override fun onPositive() {}
            override fun onNegative() {
                confirmed = true
                onConfirm()
            }
            override fun onCancel() {}

        }
    }

    override fun createContent(inflater: LayoutInflater, container: FrameLayout): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.vk_layout_redesign_create_subscription_sheet, null, false)

        val imageLayout = contentView.findViewById<VKPlaceholderView>(R.id.image)
        val title = contentView.findViewById<TextView>(R.id.title)
        val descriptionView = contentView.findViewById<TextView>(R.id.description)
        val conditionView = contentView.findViewById<TextView>(R.id.condition)
        val balanceView = contentView.findViewById<TextView>(R.id.balance)
        val paymentSettingView = contentView.findViewById<TextView>(R.id.payment_setting)
        title.text = subscriptionInfo.title

        SuperappUtils.checkImageBridge()
        // The dismiss listener is installed while the content is being built, so it only exists
        // once the sheet has created its view.
        ImageController(requireContext()).also { controller ->
            dismissListener = DismissFlagListener(this)
            controller.load(webApp.icon, VKImageController.Options(VKImageController.BorderRadius(14f, 14f, 14f, 14f)))
            imageLayout.addView(controller.view)
        }

        return contentView
    }

    /**
     * Buttons stack vertically exactly when the payment setting is to be shown.
     */
    override fun useVerticalButtons(): Boolean = subscriptionInfo.showPaymentSetting

    override fun getPositiveText(): String = subscriptionInfo.actionTitle

    override fun getCancelText(): String = getString(R.string.vk_create_subscription_dismiss)
}
