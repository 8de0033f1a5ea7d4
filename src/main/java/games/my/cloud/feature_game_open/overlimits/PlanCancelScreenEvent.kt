package games.my.cloud.feature_game_open.overlimits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.ui.theme.CloudTheme
import viewmodel.DefaultViewModelFactories

/**
 * Base of the TV overlimit screen (the misnamed compose base of this package): its [Content] in
 * the app's theme, and every event of [viewModel] goes to [handleScreenEvent].
 */
abstract class PlanCancelScreenEvent<VM : BaseViewModel<E>, E : ScreenEvent> : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val viewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { CloudTheme { this@PlanCancelScreenEvent.Content() } } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEvents().observe(viewLifecycleOwner) { handleScreenEvent(it) }
    }

    @Composable
    abstract fun Content()

    abstract fun handleScreenEvent(screenEvent: E)
}
