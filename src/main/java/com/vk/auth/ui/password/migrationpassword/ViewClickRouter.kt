/*
 * Routes a click to one of four targets by type, and the target must be the class matching that
 * type or the cast throws ClassCastException. Type 0 opens the another-account screen. Type 1
 * hides the keyboard and dismisses a CheckAccessFragment's dialog. Type 2 steps back in a
 * PlanCancelMoneyFragment's navigation. Any other value applies the filter screen.
 */
package com.vk.auth.ui.password.migrationpassword

import android.view.View
import com.vk.auth.verification.checkaccess.CheckAccessFragment
import com.vk.core.util.KeyboardUtils
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_search.FilterViewModel
import searchui.FragmentFilterBinding

class ViewClickRouter(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as VkcMigrationPasswordView).presenter.navigator.openAnotherAccount()
                return
            }
            1 -> {
                val fragment = target as CheckAccessFragment
                KeyboardUtils.hideKeyboard(view.context)
                fragment.dialog?.dismiss()
                return
            }
            2 -> {
                val fragment = target as PlanCancelMoneyFragment
                // Back is called twice, so two navigation steps are popped, not one.
                fragment.navigation.back()
                fragment.navigation.back()
                return
            }
            else -> {
                val filterFragment = target as FilterFragment
                val viewModel: FilterViewModel = filterFragment.viewModel
                // The view model applies the filters and the search text, or tells the screen to close.
                viewModel.onActionApplyClicked()
                (filterFragment.binding!! as FragmentFilterBinding).searchEditText.setText("")
                filterFragment.hideKeyboard()
                return
            }
        }
    }
}
