/*
 * Click listener that picks an action by type and casts target to the class that branch needs. The
 * actions are a view callback, a confirmation sheet's negative path, forward navigation from the
 * reward-ask screen, or going back. Any type above 3 lands in the last branch, so target must then
 * be a TariffCurrentFragment.
 */
package app.listeners

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import games.my.cloud.R
import games.my.cloud.feature_game_open.reward.RewardAskFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment

class ClickRouter(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // only checks the target's type
                target as StyledPlayerControlView
            }
            // For type 1 the target is a function taking a View, called with the view that was
            // clicked.
            1 -> {
                (target as (View) -> Unit).invoke(view)
            }
            2 -> {
                with(target as com.vk.core.ui.bottomsheet.ConfirmationBottomSheet) {
                    // The listener may be null, and the sheet is dismissed either way.
                    listener?.onNegative()
                    dismiss()
                }
            }
            3 -> {
                (target as RewardAskFragment).run {
                    navigation.navigate(R.id.action_rewardAskFragment_to_rewardLoadFragment)
                }
            }
            else -> {
                (target as TariffCurrentFragment).run {
                    navigation.back()
                }
            }
        }
    }
}
