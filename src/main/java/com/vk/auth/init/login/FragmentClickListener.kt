/*
 * Hides the keyboard and sends a back press for the login fragment when clickId is 0, and
 * otherwise triggers the primary button of the verification fragment's presenter.
 */
package com.vk.auth.init.login

import android.view.View
import androidx.fragment.app.Fragment
import com.vk.core.util.KeyboardUtils
import com.vk.superapp.verification.account.VkVerificationAccountFragment

internal class FragmentClickListener(
    private val target: Fragment,
    private val clickId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickId) {
            0 -> {
                // Each cast requires target to match clickId.
                val fragment = target as EnterLoginFragment
                KeyboardUtils.hideKeyboard(v.context)
                fragment.requireActivity().onBackPressed()
            }
            else -> (target as VkVerificationAccountFragment).presenter.onPrimaryButtonClick()
        }
    }
}
