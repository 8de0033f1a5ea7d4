/*
 * Offers the player an ad to watch for a game's reward, or a path to plans, and routes what
 * follows. onCreateView wires both buttons and passes the gameId argument to the activity-scoped
 * RewardSharedViewModel. onResume starts loading the reward. The view model's RewardEvents then
 * come back through onScreenEvent, which toggles the loader or navigates to the game queue or the
 * fail screen.
 */
package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.core.os.bundleOf
import databinding.FragmentRewardAskBinding
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.handleError
import javax.inject.Inject

class RewardAskFragment : BaseScreenFragment() {

    companion object {
        const val initialValue = 0
    }

    @Inject
    lateinit var navigation: Navigation2

    /**
     * Scoped to the activity, so RewardFailFragment gets this same instance and can read the state
     * this screen set.
     */
    private val viewModel by activityViewModels<RewardSharedViewModel>()
    override fun bindingInflater() = FragmentRewardAskBinding::inflate

    override fun onScreenEvent(screenEvent: ScreenEvent) {
        // Only RewardEvent is expected here, and any other ScreenEvent type makes the cast throw.
        screenEvent as RewardEvent
        when (screenEvent) {
            is RewardEvent.Error -> handleError(null, getSharedViewModel())
            is RewardEvent.PlayGame -> {
                navigation.navigate(
                    R.id.action_rewardAskFragment_to_gameQueueFragment,
                    bundleOf("gameId" to screenEvent.gameId)
                )
            }
            is RewardEvent.ShowLoading -> {
                binding!!.loader.visibility = View.VISIBLE
                binding!!.loaderBg.visibility = View.VISIBLE
            }
            is RewardEvent.HideLoading -> {
                binding!!.loader.visibility = View.GONE
                binding!!.loaderBg.visibility = View.GONE
            }
            is RewardEvent.ShowRewardFail -> {
                // failReason is read when the event arrives and is passed under the key error,
                // which RewardFailFragment compares with noAds and noReward.
                navigation.navigate(R.id.action_rewardAskFragment_to_rewardFailFragment, bundleOf("error" to viewModel.failReason))
            }
            else -> {}
        }
    }

    override fun getSharedViewModel() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        binding!!.actionWatch.setOnClickListener { viewModel.watchAds() }
        binding!!.actionPlan.setOnClickListener { navigation.openPlans() }
        // If the key gameId is missing, getInt returns 0. If there are no arguments at all,
        // setGameId is not called.
        arguments?.let { args ->
            viewModel.setGameId(args.getInt("gameId"))
        }
        return v
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so once the view model reports the reward loaded, coming back to
        // this screen does not request it again.
        if (!viewModel.isRewardLoaded) {
            viewModel.loadReward()
        }
    }
}
