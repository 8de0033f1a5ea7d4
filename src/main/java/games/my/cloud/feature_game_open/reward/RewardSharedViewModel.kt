package games.my.cloud.feature_game_open.reward

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.games.GamesRepository

/**
 * Shared by the reward screens and RootActivity (activity scope): the rewarded video watched for
 * free play time of the game [gameId]. A reward puts the user in the game's queue; a video that
 * can't be shown, or is closed before its reward, ends on the failure screen ([failReason]).
 */
class RewardSharedViewModel(
    private val gamesRepository: GamesRepository,
    private val resources: Resources
) : BaseViewModel<RewardEvent>() {

    private var rewardGameId = 0
    val gameId: Int get() = rewardGameId

    /** Whether the ads SDK has a video ready to show (also set on the ads SDK's thread). */
    @Volatile
    var isRewardLoaded = false

    /** A video is shown and its reward not come yet (set on the ads SDK's thread, read on the main one). */
    @Volatile
    var awaitingReward = false

    /** Why the failure screen is shown: `noAds` (no video to show) or `noReward`. */
    var failReason: String? = null

    override val errorHandler: (Throwable) -> Unit = { events.value = RewardEvent.Error(it) }

    fun setGameId(gameId: Int) {
        rewardGameId = gameId
    }

    fun loadReward() {
        isRewardLoaded = IronSource.isRewardedVideoAvailable()
    }

    fun watchAds() {
        if (!isRewardLoaded) return fail(NO_ADS)
        awaitingReward = true
        sendEvent(RewardEvent.ShowLoading)
        IronSource.showRewardedVideo()
    }

    /** A letter to support about a reward that did not come. */
    fun showEmailIntent() {
        sendEvent(RewardEvent.ShowIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + resources.getString(R.string.reward_support_email)))))
    }

    /** What the screens ask for: Play (sent as Close) plays the game of the reward. */
    fun obtainEvent(event: RewardEvent) {
        sendEvent(if (event == RewardEvent.Close) RewardEvent.PlayGame(gameId) else event)
    }

    private fun fail(reason: String) {
        awaitingReward = false
        failReason = reason
        sendEvent(RewardEvent.HideLoading)
        sendEvent(RewardEvent.ShowRewardFail)
    }

    /**
     * The ads SDK's rewarded-video callbacks (on its own thread): a reward puts the user in the
     * queue; a video closed before its reward, or not shown, fails.
     */
    class RewardedVideoListener(private val viewModel: RewardSharedViewModel) :
        com.ironsource.mediationsdk.sdk.RewardedVideoListener {

        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
            viewModel.isRewardLoaded = available
        }

        override fun onRewardedVideoAdRewarded(placement: Placement?) {
            viewModel.awaitingReward = false
            viewModel.launch {
                viewModel.gamesRepository.joinQueue(viewModel.gameId, null)
                viewModel.sendEvent(RewardEvent.PlayGame(viewModel.gameId))
            }
        }

        override fun onRewardedVideoAdClosed() {
            viewModel.launch { if (viewModel.awaitingReward) viewModel.fail(NO_REWARD) else viewModel.sendEvent(RewardEvent.HideLoading) }
        }

        override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
            viewModel.launch { viewModel.fail(NO_ADS) }
        }
    }

    private companion object {
        const val NO_ADS = "noAds"
        const val NO_REWARD = "noReward"
    }
}
