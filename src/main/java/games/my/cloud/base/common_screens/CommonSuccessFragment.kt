/*
 * Shows a full-screen success message with an image, a title, a subtitle and one OK button. The
 * title, the subtitle and an optional navigation target come from the fragment arguments.
 * renderContent reads these arguments and passes them to showSuccessContent, together with a click
 * callback. That callback either navigates to the target or goes back through the injected
 * Navigation2. Errors reported by the view model arrive as CommonSuccessEvent.ShowError in
 * handleEvents, and focus is moved to the OK button when the screen is composed.
 */
package games.my.cloud.base.common_screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.BaseComposeFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.showError
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.StyledText
import games.my.cloud.base.ui.theme.ThemeColors.primaryDark
import games.my.cloud.base.ui.theme.ThemeColors.textSecondary
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Hilt fills the navigation field when the fragment is attached, so it is set before any button
 * click can use it.
 */
@AndroidEntryPoint
class CommonSuccessFragment: BaseComposeFragment<CommonSuccessEvent>() {

    @Inject
    lateinit var navigation: Navigation2

    private val viewModelDelegate by viewModels<CommonSuccessViewModel>()
    /**
     * The lazily created view model is exposed under the base BaseViewModel type so that it
     * matches the overridden declaration.
     */
    override val viewModel: BaseViewModel<CommonSuccessEvent> get() = viewModelDelegate

    /**
     * ShowError is the only case listed here; its throwable is forwarded to showError together
     * with this fragment's view model.
     */
    override fun handleEvents(screenEvent: CommonSuccessEvent) {
        when (screenEvent) {
            is CommonSuccessEvent.ShowError -> showError(screenEvent.throwable, viewModel)
        }
    }

    @Composable
    override fun renderContent() {
        // Without arguments or without this key (read as 0, no destination) it falls back to
        // back().
        val navigationDestination = arguments?.getInt("NAVIGATION")?.takeIf { it != 0 }
        // getString with a default still has a nullable return type, so the elvis keeps the title
        // non-null; a missing key gives an empty title.
        val title = arguments?.getString("TITLE", "") ?: ""
        val subtitle = arguments?.getString("SUBTITLE", "") ?: ""

        showSuccessContent(
            title = title,
            subtitle = subtitle,
            onMainAction = {
                if (navigationDestination != null) {
                    // The destination is read from the arguments when the screen is composed, not
                    // at the moment of the click.
                    navigation.navigate(navigationDestination)
                } else {
                    navigation.back()
                }
            }
        )
    }

    @Composable
    fun showSuccessContent(
        title: String,
        subtitle: String,
        onMainAction: () -> Unit
    ) {
        // remember keeps one FocusRequester across recompositions, so the button modifier and the
        // focus effect below share the same instance.
        val focusRequester = remember { FocusRequester() }
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = primaryDark
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image is decorative: its null contentDescription leaves it out of
                // accessibility services.
                Image(
                    painter = painterResource(id = R.drawable.img_success_main),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.height(28.dp))

                StyledText(
                    text = title,
                    fontSize = 29.sp,
                    lineHeight = 32.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(12.dp))

                StyledText(
                    text = subtitle,
                    fontSize = 17.sp,
                    lineHeight = 32.sp,
                    textAlign = TextAlign.Center,
                    color = textSecondary
                )
            }

            // The Row fills the width and centres the button horizontally, 60.dp above the bottom
            // edge.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 60.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                // The focusRequester must be attached to the button before requestFocus can move
                // focus to it.
                PrimaryButton(
                    text = stringResource(id = R.string.action_ok),
                    modifier = Modifier
                        .width(280.dp)
                        .focusRequester(focusRequester),
                    onClick = { onMainAction() }
                )
            }

        }

        // The Unit key makes this effect run once each time the content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            // Request focus once more after a short delay, when the view lifecycle allows it
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Waits 300 ms before the second request; launchWhenStarted suspends this block
                // while the view lifecycle is below STARTED.
                delay(300)
                focusRequester.requestFocus()
            }
        }

    }

}
