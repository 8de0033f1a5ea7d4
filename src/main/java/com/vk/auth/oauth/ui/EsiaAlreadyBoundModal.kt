/*
 * Shows a centered bottom sheet about an external ID that is already bound to another account, and
 * restarts authentication according to the answer. The view attaches itself to its own presenter
 * before building the sheet, so the presenter has a view when either button calls startAuth. Each
 * button writes force_remove_link into the shared auth state, as "1" or "0". It then passes that
 * same mutated state to the presenter.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.BaseAuthView
import com.vk.auth.base.ScreenStatInfo
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.R
import theme.ModalStyle

class EsiaAlreadyBoundModal(
    private val authState: VkAuthState,
    activity: FragmentActivity
) : BaseAuthView(activity) {

    /**
     * Kept as a plain Activity for drawables and strings. The FragmentActivity itself is handed to
     * the base view.
     */
    private val activity: Activity = activity

    val presenter = EsiaAlreadyBoundPresenter()

    fun show() {
        val icon = activity.getTintedDrawable(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_red)
        val closeIcon = activity.getTintedDrawable(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val screen = ScreenStatInfo(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)
        // Attached on every call to show, before either button can trigger startAuth.
        presenter.attachView(this)
        var sheet: ModalBottomSheet? = null
        val builder = ModalBottomSheet.Builder(activity, screen)
        ModalStyle.applyTo(builder)
        val iconBuilder = builder.setIcon(icon)
        iconBuilder.setEndIcon(closeIcon)
        iconBuilder.params.onEndIconClickListener = {
            sheet?.dismiss()
        }
        val contentBuilder = iconBuilder
            .setTitle(R.string.vk_auth_id_already_bound_to_another_account_modal_title)
            .setCentered()
        contentBuilder.setSubtitle(activity.getString(R.string.vk_auth_id_already_bound_to_another_account_modal_subtitle))
        // Both buttons restart the auth, telling the server whether to remove the existing link
        sheet = contentBuilder
            .setPrimaryButton(R.string.vk_auth_id_already_bound_to_another_account_positive_button_text) {
                authState.params["force_remove_link"] = 1.toString()
                presenter.startAuth(authState)
            }.setSecondaryButton(R.string.vk_auth_id_already_bound_to_another_account_negative_button_text) {
                authState.params["force_remove_link"] = 0.toString()
                presenter.startAuth(authState)
            }
            .show("EsiaAlreadyBoundModal")
    }

}
