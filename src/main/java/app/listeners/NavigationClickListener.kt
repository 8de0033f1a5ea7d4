/*
 * Click listener that runs one action per type on target, cast to that branch's class; every value
 * above 2 reaches the reward-ask branch.
 */
package app.listeners

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.superapp.browser.ui.leaderboard.VkLeaderboardAdapter
import games.my.cloud.R
import games.my.cloud.feature_game_open.reward.RewardAskFragment

class NavigationClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // only checks the target's type
                target as StyledPlayerControlView
            }
            1 -> {
                (target as (View) -> Unit).invoke(view)
            }
            2 -> {
                (target as VkLeaderboardAdapter.b_2).g.q()
            }
            else -> {
                (target as RewardAskFragment).run {
                    // The shared view model's awaitingReward is set false first, and only then
                    // does navigation move from the reward-ask screen to the tariff picker.
                    sharedViewModel.awaitingReward = false
                    navigation.navigate(R.id.action_rewardAskFragment_to_tariffPickerFragment)
                }
            }
        }
    }
}
