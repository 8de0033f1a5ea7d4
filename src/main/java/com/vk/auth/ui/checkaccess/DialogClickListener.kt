/*
 * Routes a click by the integer type fixed at construction. Each branch casts the held fragment to
 * a different class, so the type must match the fragment passed in, or the cast throws
 * ClassCastException.
 */
package com.vk.auth.ui.checkaccess

import android.view.View
import androidx.fragment.app.Fragment
import com.vk.auth.ui.odnoklassniki.VkAccountMigrationUnavailableFragment
import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import com.vk.core.util.LinkUtils

class DialogClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(fragment as PasswordCheckBottomSheetFragment) {
                    LinkUtils.openHelp(view.context)
                    dialog?.dismiss()
                }
            }
            1 -> {
                with(fragment as VkAccountMigrationUnavailableFragment) {
                    LinkUtils.openHelp(view.context)
                    // Type 0 dismisses its bottom-sheet dialog, but this branch leaves the screen
                    // through the activity's back handling.
                    requireActivity().onBackPressed()
                }
            }
            else -> {
                with(fragment as BaseCheckBottomSheetFragment) {
                    presenter.onActionClick(codeState)
                }
            }
        }
    }
}
