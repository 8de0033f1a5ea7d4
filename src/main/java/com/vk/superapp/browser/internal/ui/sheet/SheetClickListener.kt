/*
 * A single click listener that dispatches on an integer type code, casting target to the class
 * that code expects. Code 0 closes a subscription-cancel sheet and signals success on its
 * listener's subject. Codes 1 and 2 drive navigation from their fragments, and any other code
 * opens the plan-cancel screen from TariffCurrentFragment.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.view.View
import com.vk.superapp.browser.ui.ConfirmCancelSheetListener
import games.my.cloud.R
import games.my.cloud.feature_game_open.reward.RewardFailFragment
import games.my.cloud.feature_library.category.LibraryCategoryFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment

internal class SheetClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A target whose class does not match its code throws ClassCastException.
        when (type) {
            0 -> {
                val bottomSheet = target as ConfirmSubscriptionCancelBottomSheet
                bottomSheet.sheet?.dismiss()
                (bottomSheet.listener as ConfirmCancelSheetListener).subject.onSuccess(Unit)
            }
            1 -> {
                val fragment = target as RewardFailFragment
                fragment.navigation.navigate(R.id.action_global_libraryFragment)
            }
            2 -> {
                val fragment = target as LibraryCategoryFragment
                fragment.navigation.back()
            }
            else -> (target as TariffCurrentFragment).navigation.navigate(R.id.action_tariffCurrentFragment_to_planCancelMainFragment)
        }
    }
}
