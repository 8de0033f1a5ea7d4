package games.my.cloud.feature_game_open.reward

import com.ironsource.mediationsdk.model.Placement
import games.my.cloud.base.BaseViewModel

/**
 * Shared by the reward screens and RootActivity (activity scope): the rewarded video watched for
 * free play time of the game [gameId].
 */
class RewardSharedViewModel : BaseViewModel<RewardEvent>() {

    var gameId = 0

    override val errorHandler: (Throwable) -> Unit = { events.value = RewardEvent.Error(it) }

    /**
     * The ads SDK's rewarded-video callbacks: a reward lets the game be played; a video closed
     * without one ends the wait for it.
     */
    class RewardedVideoListener(private val viewModel: RewardSharedViewModel) :
        com.ironsource.mediationsdk.sdk.RewardedVideoListener {

        override fun onRewardedVideoAdRewarded(placement: Placement?) {
            viewModel.events.postValue(RewardEvent.PlayGame(viewModel.gameId))
        }

        override fun onRewardedVideoAdClosed() {
            viewModel.events.postValue(RewardEvent.HideLoading)
        }
    }
}
