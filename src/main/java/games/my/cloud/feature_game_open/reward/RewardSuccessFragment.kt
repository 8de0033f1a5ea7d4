/*
 * Shows the reward success screen and reacts to RewardEvents from a view model scoped to the
 * activity. Events arrive through handleScreenEvent. PlayGame opens the game queue with the game
 * id, ShowRewardFail opens the fail screen, the loading events toggle the loader views and Error
 * shows an error. The other events are ignored here. The buttons send Close back to the same
 * shared view model or navigate to the library.
 */
package games.my.cloud.feature_game_open.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.showError
import games.my.cloud.feature_game_open.databinding.FragmentRewardSuccessBinding
import javax.inject.Inject

class RewardSuccessFragment : ScreenEvent2<FragmentRewardSuccessBinding>() {

    @Inject
    lateinit var navigation: Navigation2
    /**
     * Activity scope means every fragment under the same activity receives this same instance.
     */
    private val sharedViewModel by activityViewModels<RewardSharedViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRewardSuccessBinding
        get() = FragmentRewardSuccessBinding::inflate

    /**
     * Hands the shared view model to the base class as this screen's view model.
     */
    override val viewModel: BaseViewModel<*>
        get() = sharedViewModel

    override fun handleScreenEvent(screenEvent: ScreenEvent) {
        // Events must be RewardEvents, because any other ScreenEvent makes this cast throw
        // ClassCastException.
        when (val event = screenEvent as RewardEvent) {
            is RewardEvent.Dismiss -> { /* no-op */
            }

            is RewardEvent.Error -> {
                showError(null, sharedViewModel)
            }

            is RewardEvent.Close -> { /* no-op */
            }

            is RewardEvent.Back -> { /* no-op */
            }

            is RewardEvent.PlayGame -> {
                // Puts the game id under the key "gameId" for the queue destination.
                val bundle = bundleOf(
                    "gameId" to event.gameId
                )
                navigation.navigate(R.id.action_rewardSuccessFragment_to_gameQueueFragment, bundle)
            }

            is RewardEvent.ShowLoading -> {
                // The loader and its background are always switched together.
                binding.loader.visibility = View.VISIBLE
                binding.loaderBg.visibility = View.VISIBLE
            }

            is RewardEvent.HideLoading -> {
                // GONE rather than INVISIBLE, so the hidden views take no layout space.
                binding.loader.visibility = View.GONE
                binding.loaderBg.visibility = View.GONE
            }

            RewardEvent.Cancel -> { /* no-op */
            }

            RewardEvent.Retry -> { /* no-op */
            }

            RewardEvent.ShowRewardFail -> {
                navigation.navigate(R.id.action_rewardSuccessFragment_to_rewardFailFragment)
            }

            is RewardEvent.ShowIntent -> { /* no-op */
            }

            RewardEvent.Refresh -> { /* no-op */
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        with(binding) {
            actionPlay.setOnClickListener {
                // The Play button sends Close to the shared view model instead of navigating
                // directly.
                sharedViewModel.obtainEvent(RewardEvent.Close)
            }

            actionLibrary.setOnClickListener {
                navigation.navigate(R.id.action_global_libraryFragment)
            }
        }
        return view
    }
}
