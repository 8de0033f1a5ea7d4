/*
 * Handles a click for one of two unrelated targets chosen by type, and a target of the wrong class
 * makes the cast throw. Type 0 submits the password typed in a VkcMigrationPasswordView to its
 * presenter. Any other value hides the keyboard on a FilterFragment and reports the clear action
 * to its view model.
 */
package com.vk.auth.ui.password.migrationpassword

import android.view.View
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_search.FilterViewModel

class ButtonClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val vkcMigrationPasswordView = target as VkcMigrationPasswordView
                vkcMigrationPasswordView.presenter.onPasswordSubmit(vkcMigrationPasswordView.passwordView.getPassword())
            }
            else -> {
                val filterFragment = target as FilterFragment
                filterFragment.hideKeyboard()
                val viewModel: FilterViewModel = filterFragment.viewModel
                viewModel.onActionClearClicked()
            }
        }
    }
}
