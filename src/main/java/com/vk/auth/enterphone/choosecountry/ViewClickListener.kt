/*
 * One listener type serves several unrelated screens. The action code picks which branch runs, and
 * owner must be the type that branch casts to, because a mismatched pairing throws
 * ClassCastException on click.
 */
package com.vk.auth.enterphone.choosecountry

import android.net.Uri
import android.view.View

import com.vk.auth.ui.fastlogin.VkConnectInfoHeader
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import androidx.core.view.isVisible
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity

import app.core.SuperappUtils
import com.vk.superapp.api.core.SuperappApiCore
import games.my.cloud.R
import games.my.cloud.feature_feedback.reason.ReasonFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment

/**
 * The real type of owner is fixed only by action, so the two values have to be chosen together
 * when the listener is created.
 */
class ViewClickListener(val owner: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Codes 0 to 5 are matched exactly. Any other value, including a negative one, falls
        // through to the PromocodeTVFragment branch.
        when (action) {
            0 -> (owner as ChooseCountryFragment).dismiss()
            1 -> {
                with(owner as VkConnectInfoHeader) {
                    // A tap only does something while the services view is visible. It then
                    // records the unified-account event and opens the promo page on the current
                    // vkHost.
                    if (servicesView.isVisible) {
                        RegistrationFunnelsTracker.trackEvent(TypeRegistrationItem.EventType.UNIFIED_ACCOUNT_ALL_SERVICES)
                        SuperappUtils.superappLinksBridge.openUri(context, Uri.parse("https://id.${SuperappApiCore.vkHost}/promo"))
                    }
                }
            }
            2 -> {
                val view = owner as VkAskPasswordView
                // Whatever the password field currently holds is sent to the view's presenter.
                view.presenter.onPasswordSubmit(view.passwordView.password)
            }
            3 -> (owner as VkFriendsPickerActivity).onBackPressed()
            // Delegates to the fragment's view model rather than handling the tap here.
            4 -> (owner as ReasonFragment).viewModel.onMissClicked()
            5 -> {
                (owner as FilterFragment).navigation.navigate(R.id.action_global_filterFragment)
            }
            else -> {
                (owner as PromocodeTVFragment).navigation.navigate(R.id.action_global_libraryFragment)
            }
        }

    }
}
