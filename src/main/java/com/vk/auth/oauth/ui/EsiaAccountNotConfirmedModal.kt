/*
 * Shows a centered bottom sheet saying the external account is not confirmed, with two buttons
 * besides the close icon. The extra button opens a help page through the superapp link bridge. The
 * primary button routes to phone entry. Because finishActivity is true, both the dismiss listener
 * and the help action finish the host activity. The sheet variable is assigned from show, and the
 * close-icon lambda reads it by reference.
 */
package com.vk.auth.oauth.ui

import androidx.fragment.app.FragmentActivity
import app.core.SuperappUtils
import com.vk.auth.base.ScreenStatInfo
import com.vk.auth.main.SignUpRouter
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalButtonListener
import com.vk.stat.sak.scheme.SchemeStatSak
import games.my.cloud.R
import theme.ModalStyle
import util.UriUtils

class EsiaAccountNotConfirmedModal internal constructor(
    private val router: SignUpRouter,
) {
    fun show(activity: FragmentActivity) {
        val icon = activity.getTintedDrawable(R.drawable.vk_icon_cancel_circle_outline_56, R.attr.vk_dynamic_red)
        val closeIcon = activity.getTintedDrawable(R.drawable.vk_icon_cancel_20, R.attr.vk_content_placeholder_icon)
        val screen = ScreenStatInfo(SchemeStatSak.EventScreen.EXTERNAL_INVALID_PROFILE, false)
        // Fixed to true here, so every branch that checks it finishes the activity. It is read by
        // both the dismiss listener and the help action.
        val finishActivity = true
        var sheet: ModalBottomSheet? = null

        val builder = ModalBottomSheet.Builder(activity, screen)
        ModalStyle.applyTo(builder)
        val iconBuilder = builder.setIcon(icon)
        iconBuilder.setEndIcon(closeIcon)
        iconBuilder.params.onEndIconClickListener = {
            sheet?.dismiss()
        }
        val contentBuilder = iconBuilder
            .setTitle(R.string.vk_auth_esia_account_not_confirmed_modal_title)
            .setCentered()
            .setOnDismissListener {
                if (finishActivity) {
                    activity.finish()
                }
            }
        contentBuilder.setSubtitle(activity.getString(R.string.vk_auth_esia_account_not_confirmed_modal_subtitle))
        // Opens the help page about confirming the account
        val openHelp: (Int) -> Unit = {
            SuperappUtils.superappLinksBridge
                .openUri(activity, UriUtils.toUri("https://www.gosuslugi.ru/help/faq/login/2"))
            if (finishActivity) {
                activity.finish()
            }
        }
        val positiveText =
            contentBuilder.context.getString(R.string.vk_auth_esia_account_not_confirmed_modal_positive_button_text)
        // The help action is set directly in the builder params as the extra button, next to the
        // primary button configured below.
        val positiveListener = ModalButtonListener(openHelp)
        val params = contentBuilder.params
        params.extraButtonText = positiveText
        params.extraButtonListener = positiveListener
        sheet = contentBuilder
            .setPrimaryButton(R.string.vk_auth_esia_account_not_confirmed_modal_negative_button_text) {
                // Only routes to phone entry. Unlike the help action, this handler does not finish
                // the activity itself.
                router.openEnterPhone()
            }
            .show("EsiaAccountNotConfirmed")
    }
}
