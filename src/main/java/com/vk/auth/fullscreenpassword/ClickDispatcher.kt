/*
 * Serves as one click listener for four unrelated screens, where the integer type picks which
 * target cast and which action runs. Type and target must be passed as a matching pair, otherwise
 * the cast throws on the first click.
 */
package com.vk.auth.fullscreenpassword

import android.view.View
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityEditView
import games.my.cloud.R
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherFragment

class ClickDispatcher(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 is the forgot-password link (FullscreenPasswordFragment uses it), 1 and 2 are
        // fixed, and any other value falls to the else branch. The else branch submits the
        // "ARG_CODE" argument, which Bundle.getInt reads as 0 when the key is absent.
        when (type) {
            0 -> {
                target as FullscreenPasswordFragment
                target.presenter.onForgotPasswordClick()
            }
            1 -> {
                target as VkIdentityEditView
                target.c()
            }
            2 -> {
                target as LibraryFragment
                target.navigation.navigate(R.id.action_libraryFragment_to_filterFragment)
            }
            else -> {
                target as PlanCancelOtherFragment
                target.viewModel.submitReason(target.requireArguments().getInt("ARG_CODE"))
            }
        }
    }
}
