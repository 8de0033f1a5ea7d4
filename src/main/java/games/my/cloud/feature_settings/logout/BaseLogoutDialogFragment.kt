/*
 * Shows a dialog built in Compose: onCreateDialog wraps the subclass's composition in a
 * ComposeView inside a platform AlertDialog, and onCreateView subscribes to the subclass's view
 * model, casting each event to ScreenEvent for handleScreenEvent. Subclasses supply only the
 * content, the model and the handling.
 */
package games.my.cloud.feature_settings.logout

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.CloudTheme as cloudTheme
import viewmodel.DefaultViewModelFactories

/**
 * Dialog whose content is [SetComposition], in cloudTheme on a Surface; the events of
 * [provideViewModel] go to [handleScreenEvent] while the fragment lives.
 */
abstract class BaseLogoutDialogFragment : DialogFragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The content is set now but composes only once the dialog attaches this view to its
        // window.
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                cloudTheme {
                    // The focus colour fills both the background and the Surface, inset by 24 dp
                    // on every side.
                    Surface(
                        modifier = Modifier
                            .background(ThemeColors.focus)
                            .padding(horizontal = 24.dp, vertical = 24.dp),
                        color = ThemeColors.focus
                    ) {
                        SetComposition()
                    }
                }
            }
        }
        // The hosting activity is the dialog's context, and the ComposeView is its whole layout.
        return AlertDialog.Builder(activity).setView(composeView).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The fragment itself is the owner, so events arrive while it is at least started and stop
        // for good once it is destroyed.
        provideViewModel().getEvents().observe(this) { event ->
            handleScreenEvent(event as ScreenEvent)
        }
        return view
    }

    @Composable
    abstract fun SetComposition()

    abstract fun provideViewModel(): BaseViewModel<*>

    abstract fun handleScreenEvent(screenEvent: ScreenEvent)
}
