/*
 * Base class for fragments whose whole UI is Compose, drawn by the subclass's renderContent. In
 * onCreateView, renderContent is wrapped in the app theme and a themed Surface inside a
 * ComposeView. The ComposeView is added to the view from super, or returned alone if that view is
 * not a ViewGroup. After the view exists, onViewCreated subscribes to the view model's events and
 * sends each one to handleEvents.
 */
package games.my.cloud.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.CloudTheme as cloudTheme
import viewmodel.DefaultViewModelFactories

abstract class BaseComposeFragment<S : BaseEvent> : Fragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val viewModel: BaseViewModel<S>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With the no-argument Fragment constructor there is no layout id, so this is normally
        // null and the ComposeView becomes the root.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // ComposeView
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                cloudTheme {
                    val focusColor = ThemeColors.focus
                    Surface(
                        modifier = Modifier
                            .background(ThemeColors.focusRing),
                        color = focusColor
                    ) {
                        renderContent()
                    }
                }
            }
        }

        // A null view is not a ViewGroup, so that case also takes the else branch and returns the
        // ComposeView by itself.
        if (view is ViewGroup) {
            view.addView(composeView)
        } else {
            return composeView
        }
        return view
    }

    @Composable
    abstract fun renderContent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, while the
        // fragment may still exist.
        viewModel.getEvents().observe(viewLifecycleOwner) { event ->
            handleEvents(event)
        }
    }

    abstract fun handleEvents(event: S)
}
