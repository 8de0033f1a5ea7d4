/*
 * Defines the closed set of reward-screen events sent as ScreenEvents. Most are data-free objects,
 * while Error, ShowIntent and PlayGame carry an optional throwable, an Intent and a game id. Being
 * sealed lets a when over them be exhaustive.
 */
package games.my.cloud.feature_game_open.reward

import android.content.Intent
import games.my.cloud.base.ScreenEvent

sealed class RewardEvent : ScreenEvent {

    object Dismiss : RewardEvent()

    data class Error(val throwable: Throwable? = null) : RewardEvent()

    object ShowLoading : RewardEvent()

    object HideLoading : RewardEvent()

    object Refresh : RewardEvent()

    object Retry : RewardEvent()

    object Cancel : RewardEvent()

    object Close : RewardEvent()
    object Back : RewardEvent()

    object ShowRewardFail : RewardEvent()

    data class ShowIntent(val intent: Intent) : RewardEvent()

    data class PlayGame(val gameId: Int) : RewardEvent()
}
