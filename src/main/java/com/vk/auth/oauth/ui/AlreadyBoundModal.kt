/*
 * Shows a centered error bottom sheet with a red icon, a close icon, a title chosen by the caller
 * and a fixed subtitle. The primary button reports the choice through the callback and then routes
 * to phone entry. The secondary button opens a common support request. The sheet is shown under
 * the caller's tag.
 */
package com.vk.auth.oauth.ui

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.vk.auth.base.ScreenStatInfo
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SupportRequest
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R
import theme.ModalStyle

internal class AlreadyBoundModal(
    private val router: SignUpRouter,
    private val tag: String,
    @StringRes private val titleRes: Int,
    private val callback: Callback
) {

    interface Callback {
        fun trackNewNumber()
    }

    @StringRes
    private val subtitleRes = R.string.vk_auth_id_already_bound_to_another_base_modal_subtitle

    fun show(activity: FragmentActivity) {
        val icon = activity.getTintedDrawable(R.drawable.vk_icon_error_outline_56, R.attr.vk_dynamic_red)
        val closeIcon = activity.getTintedDrawable(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val screen = ScreenStatInfo(SchemeStatSak.EventScreen.ALERT_AUTH_PHONE, false)
        // Declared before the builder so that the close-icon lambda can capture it. It stays null
        // until show returns, so a close click before then does nothing.
        var sheet: ModalBottomSheet? = null
        val builder = ModalBottomSheet.Builder(activity, screen)
        ModalStyle.applyTo(builder)
        val iconBuilder = builder.setIcon(icon)
        iconBuilder.setEndIcon(closeIcon)
        // The close icon only hides the sheet
        iconBuilder.params.onEndIconClickListener = {
            sheet?.dismiss()
        }
        val contentBuilder = iconBuilder
            .setTitle(titleRes)
            .setCentered()
        contentBuilder.setSubtitleRes(subtitleRes)
        sheet = contentBuilder
            .setPrimaryButton(R.string.vk_auth_sign_up_account_unavailable_try_another_phone) {
                // The callback is notified before any navigation, so tracking happens even if the
                // router replaces the current screen.
                callback.trackNewNumber()
                router.openEnterPhone()
            }.setSecondaryButton(R.string.vk_auth_sign_up_account_unavailable_go_to_support) {
                router.openSupport(SupportRequest.Common(true))
            }
            .show(tag)
    }

}
