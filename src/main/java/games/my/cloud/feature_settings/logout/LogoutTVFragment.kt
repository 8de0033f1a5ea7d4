/*
 * Shows a TV confirmation screen for logging out, with an image, a title and a row of decline and
 * confirm buttons. Button taps feed the view model: confirm calls its onConfirm, and decline posts
 * Dismiss straight into its events. handleEvents then maps each screen event to navigation: back
 * on Dismiss, a host callback plus a jump to auth on LoggedOut, or the error screen helper on
 * ShowError.
 */
package games.my.cloud.feature_settings.logout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels

import games.my.cloud.R
import games.my.cloud.base.BaseComposeFragment
import games.my.cloud.base.LoadingHost
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.showBuyTariff
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.TitleText
import javax.inject.Inject

// Gives the decline button focus once the screen is shown.
private val focusRequester = FocusRequester()

class LogoutTVFragment : BaseComposeFragment<LogoutScreenEvent>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: LogoutViewModel by viewModels()

    @Composable
    override fun renderContent() {
        // Decline does not pass through a view-model method; posting Dismiss into events makes
        // handleEvents pop the back stack.
        SetComposition(
            onConfirm = { viewModel.onConfirm() },
            onDecline = { viewModel.events.setValue(LogoutScreenEvent.Dismiss) }
        )
    }

    override fun handleEvents(screenEvent: LogoutScreenEvent) {
        when (screenEvent) {
            is LogoutScreenEvent.ShowError -> showBuyTariff(screenEvent.error, viewModel)
            LogoutScreenEvent.Dismiss -> navigation.popBackStack()
            // The safe cast skips the callback when the host activity is not a LoadingHost.
            // Navigation still runs in either case.
            LogoutScreenEvent.LoggedOut -> {
                (activity as? LoadingHost)?.onLoggedOut()
                // The library is opened before auth, so auth ends up on top with the library
                // beneath it.
                navigation.navigate(R.id.action_global_libraryFragment)
                navigation.navigate(R.id.action_global_AuthFragment)
            }
        }
    }

    @Composable
    fun SetComposition(
        onConfirm: () -> Unit,
        onDecline: () -> Unit
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives this Box all height the button Row leaves free, so the image and
            // title are centred in that space.
            Box(modifier = Modifier.align(Alignment.CenterHorizontally).weight(1f)) {
                Column(modifier = Modifier.align(Alignment.Center)) {
                    Image(
                        painter = painterResource(id = R.drawable.img_error_main),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterHorizontally).size(120.dp)
                    )

                    TitleText(
                        stringResource(R.string.settings_logout_title),
                        Modifier.padding(top = 24.dp)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp, bottom = 55.dp)
            ) {
                // The decline button holds the shared focusRequester, so it, not confirm, gets the
                // initial focus.
                SecondaryButton(
                    stringResource(R.string.settings_logout_decline),
                    Modifier
                        .padding(end = 10.dp)
                        .width(282.dp)
                        .focusRequester(focusRequester),
                    onClick = onDecline
                )
                PrimaryButton(
                    stringResource(R.string.settings_logout_confirm),
                    Modifier.padding(start = 10.dp).width(282.dp),
                    onClick = onConfirm
                )
            }
        }

        // Keyed on Unit, this runs once per composition entry, after the focusRequester modifier
        // above is attached. Requesting focus before that attachment would throw.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}
