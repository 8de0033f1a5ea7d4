package com.vk.auth.oauth.ui

import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.BaseAuthView
import com.vk.auth.base.ScreenStatInfo
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R
import kotlin.jvm.internal.Ref
import theme.ModalStyle

/**
 * Asks the user of an outside sign-in to confirm the account's phone [phoneMask] (the check [sid]):
 * by a code sent to it, or by another phone typed; the close icon ends the sign-in.
 */
class PhoneConfirmationModal(activity: FragmentActivity, sid: String, phoneMask: String) : BaseAuthView(activity) {

    val presenter = PhoneConfirmationPresenter(activity, sid, phoneMask)

    fun show() {
        val activity = presenter.activity
        val icon = activity.getTintedDrawable(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_blue)
        val closeIcon = activity.getTintedDrawable(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        presenter.attachView(this)
        val sheet = Ref.ObjectRef<ModalBottomSheet>()
        val builder = ModalBottomSheet.Builder(activity, ScreenStatInfo(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false))
        ModalStyle.applyTo(builder)
        builder.setIcon(icon).setEndIcon(closeIcon)
        builder.params.onEndIconClickListener = PhoneConfirmationModalDismiss(activity, sheet)
        // Each way on closes the sheet first; the sign-in goes on in the activity
        sheet.element = builder
            .setTitle(R.string.vk_auth_phone_confirmation_title)
            .setCentered()
            .setSubtitle(activity.getString(R.string.vk_auth_phone_confirmation_subtitle, presenter.phoneMask))
            .setPrimaryButton(R.string.vk_auth_phone_confirmation_send_code) {
                sheet.element.dismiss()
                PhoneConfirmationModalOpenPhoneValidation(presenter)()
            }
            .setSecondaryButton(R.string.vk_auth_sign_up_account_unavailable_try_another_phone) {
                sheet.element.dismiss()
                PhoneConfirmationModalOpenEnterPhone(presenter)()
            }
            .show(TAG)
    }

    companion object {
        const val TAG = "PhoneConfirmationModal"
    }
}
