/*
 * A logout confirmation dialog drawn with Compose: a title and two buttons. Confirm hands off to
 * the view model's onConfirm, while decline writes a Dismiss event straight into the view model's
 * events. handleScreenEvent maps each LogoutScreenEvent to an action: show an error, close the
 * dialog, or on LoggedOut notify the host activity and navigate.
 */
package games.my.cloud.feature_settings.logout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.LoadingHost
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2 as Navigation
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.showError
import games.my.cloud.base.ui.theme.TransparentButton as DialogButton
import games.my.cloud.base.ui.theme.TitleText
import javax.inject.Inject

class LogoutDialogFragment : BaseLogoutDialogFragment() {

    /**
     * Injected, so it must be set before a LoggedOut event reaches handleScreenEvent.
     */
    @Inject
    lateinit var navigation: Navigation

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes.
     */
    private val viewModel: LogoutViewModel by viewModels()

    @Composable
    override fun SetComposition() {
        LogoutDialogContent(
            onConfirm = { viewModel.onConfirm() },
            onDecline = { viewModel.events.setValue(LogoutScreenEvent.Dismiss) }
        )
    }

    override fun provideViewModel(): BaseViewModel<*> = viewModel

    override fun handleScreenEvent(screenEvent: ScreenEvent) {
        // The cast is unchecked, so only LogoutScreenEvent values may arrive here; any other
        // ScreenEvent throws ClassCastException.
        when (val event = screenEvent as LogoutScreenEvent) {
            is LogoutScreenEvent.ShowError -> showError(event.error, viewModel)
            LogoutScreenEvent.Dismiss -> dismiss()
            // as? gives null when the activity is not a LoadingHost, so the callback is skipped
            // but both navigations still run.
            LogoutScreenEvent.LoggedOut -> {
                (activity as? LoadingHost)?.onLoggedOut()
                // Reset the back stack to the library first, then open the auth screen on top of it
                navigation.navigate(R.id.action_global_libraryFragment)
                navigation.navigate(R.id.action_global_AuthFragment)
            }
        }
    }

    @Composable
    fun LogoutDialogContent(
        onConfirm: () -> Unit,
        onDecline: () -> Unit
    ) {
        Column {
            TitleText(stringResource(R.string.settings_logout_title))
            // Alignment.End puts the button row at the right edge of the column.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 24.dp)
            ) {
                // Declared first with end padding, so decline sits 8dp to the left of confirm.
                DialogButton(
                    stringResource(R.string.settings_logout_decline),
                    Modifier.padding(end = 8.dp),
                    onClick = onDecline
                )
                DialogButton(
                    stringResource(R.string.settings_logout_confirm),
                    onClick = onConfirm
                )
            }
        }
    }

}
