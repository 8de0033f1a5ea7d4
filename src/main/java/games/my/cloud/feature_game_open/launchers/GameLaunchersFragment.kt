/*
 * Shows the game's launchers from GameLaunchersViewModel in a LauncherAdapter and asks the view
 * model to load them as soon as the view is made. A tap goes to the view model, which stores the
 * choice and answers with GoBack; the fragment then returns the position and leaves.
 */
package games.my.cloud.feature_game_open.launchers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.adapters.LauncherAdapter
import games.my.cloud.feature_game_open.databinding.FragmentLaunchersBinding

/**
 * The game card's "change launcher": the game's launchers; the one tapped is handed back to the
 * card, which plays from it.
 */
class GameLaunchersFragment : BaseFragment<FragmentLaunchersBinding, LauncherEvent>() {

    /**
     * Must be set before a GoBack arrives; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: Navigation2

    override val viewModel: GameLaunchersViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLaunchersBinding
        get() = FragmentLaunchersBinding::inflate

    /**
     * Built on first use and kept with the fragment, so a recreated view reuses the same adapter.
     */
    private val launcherAdapter by lazy { LauncherAdapter(viewModel::onLauncherClicked) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.launchers.adapter = launcherAdapter
        viewModel.launchers.observe(viewLifecycleOwner) { launcherAdapter.submitList(it) }
        // requireArguments throws when the fragment has no arguments; a missing gameId key reads
        // as 0.
        handleEvents(LauncherEvent.LoadLaunchers(requireArguments().getInt("gameId")))
    }

    override fun handleEvents(event: LauncherEvent) {
        when (event) {
            is LauncherEvent.LoadLaunchers -> viewModel.loadLaunchers(event.gameId)
            is LauncherEvent.Error -> handleError(event.throwable, viewModel)
            is LauncherEvent.GoBack -> {
                // the game card plays the launcher at this place of its own list
                navigation.setResult(event.launcherToPlay, "spanCount")
                // Comes after setResult, so the result is in place before the screen is left.
                navigation.back()
            }
        }
    }
}
