/*
 * Shows a bottom-sheet device warning dialog built in Compose, with a notice, a link, two
 * decorative icons, a "hide forever" checkbox and a confirm button. Each control forwards its
 * click to DeviceWarningViewModel, which holds the checkbox state and emits ScreenEvent values.
 * handleEvents turns each event into an effect: it logs errors, opens the link's URL or navigates
 * back. The checkbox is drawn from the view model's StateFlow, so what is shown always follows the
 * stored value rather than local UI state.
 */
package games.my.cloud.feature_tariff.device_warning

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.BaseComposeModalDialog
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.openUrl
import games.my.cloud.base.ui.theme.CloudCheckbox as AppCheckbox
import games.my.cloud.base.ui.theme.BodyText
import games.my.cloud.base.ui.theme.CaptionText
import games.my.cloud.base.ui.theme.LinkText
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.TitleText
import javax.inject.Inject
import timber.log.Timber

class DeviceWarningFragment : BaseComposeModalDialog<ScreenEvent>() {
    /**
     * Lazily obtained from the fragment's ViewModelProvider, so the same instance survives
     * configuration changes and is what the override below hands to the base class.
     */
    private val viewModelDelegate by viewModels<DeviceWarningViewModel>()
    override val viewModel get() = viewModelDelegate
    override fun getDialogType(): DialogType = DialogType.BOTTOM

    /**
     * Must be injected before a Dismiss event arrives; reading an uninitialised lateinit property
     * throws.
     */
    @Inject
    lateinit var navigation: Navigation2

    @Composable
    override fun renderContent() {
        DeviceWarningContent(viewModelDelegate)
    }

    override fun handleEvents(event: ScreenEvent) {
        // Errors are only logged here; the dialog stays open and nothing is shown to the user.
        when (event) {
            is ScreenEvent.Error -> Timber.e(event.throwable)
            is ScreenEvent.LinkClicked -> requireContext().openUrl(event.url)
            // Closing goes through the app navigation rather than a direct dialog dismiss.
            ScreenEvent.Dismiss -> navigation.back()
        }
    }

    @Composable
    fun DeviceWarningContent(viewModel: DeviceWarningViewModel) {
        // collectAsState subscribes to the StateFlow and recomposes when it changes; the first
        // frame shows its initial value, false.
        val checkbox by viewModel.checkbox.collectAsState()
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            TitleText(text = stringResource(id = R.string.device_warning_title))

            BodyText(
                text = stringResource(id = R.string.device_warning_notice),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
            )

            // The whole centred link text is the click target; the view model answers with a
            // LinkClicked event carrying the URL.
            LinkText(
                text = stringResource(id = R.string.device_warning_notice_link),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = viewModel::onMainLinkClicked)
            )

            Row(modifier = Modifier
                .padding(top = 20.dp)
                .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top) {
                // Both icons have a null contentDescription, so accessibility services skip them
                // as decoration.
                Icon(
                    painter = painterResource(R.drawable.ic_gamepad_48),
                    contentDescription = null,
                    tint = ThemeColors.white
                )
                Icon(
                    painter = painterResource(R.drawable.ic_keyboard_48),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 20.dp),
                    tint = ThemeColors.white
                )
            }

            Row(modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top) {
                // Controlled checkbox: a tap calls onCheckboxClicked, and the tick only changes
                // once the flow emits the new value.
                AppCheckbox(checked = checkbox, onCheckedChange = viewModel::onCheckboxClicked)
                CaptionText(text = stringResource(id = R.string.device_warning_hide_forever),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically))
            }

            // The click handler reads the checkbox value to decide whether to persist the choice
            // before it dismisses the dialog.
            PrimaryButton(
                text = stringResource(id = R.string.action_got_it),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                onClick = viewModel::onActionButtonClicked
            )
        }
    }
}
