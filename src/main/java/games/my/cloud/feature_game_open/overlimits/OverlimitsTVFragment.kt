/*
 * Shows a full-screen TV notice with an image, a title and body text read from the view model,
 * plus a "stay" button that navigates back and a "buy" button that calls the view model's
 * buyOverlimit. The view model answers with screen events, which handleScreenEvent turns into
 * navigation to the tariff purchase screen or the library, or into an error display. Focus starts
 * on the buy button through the shared buyFocus requester. The navigation field must be assigned
 * before any button callback or screen event runs.
 */
package games.my.cloud.feature_game_open.overlimits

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.showError
import games.my.cloud.base.ui.theme.ButtonBordered
import games.my.cloud.base.ui.theme.ButtonPrimary
import games.my.cloud.base.ui.theme.BodyText as TextBody
import games.my.cloud.base.ui.theme.TextTitle
import kotlinx.coroutines.delay

class OverlimitsTVFragment : PlanCancelScreenEvent<OverlimitsTVViewModel, OverlimitsScreenEvent>() {

    /**
     * Created lazily on first access and scoped to this fragment, so the same instance and its
     * title and text state survive configuration changes.
     */
    override val viewModel: OverlimitsTVViewModel by viewModels()
    /**
     * Nothing here assigns this field, so reading it before it is set throws
     * UninitializedPropertyAccessException; the decline callback and all three event branches read
     * it.
     */
    lateinit var navigation: Navigation2

    /** The buy button's requester (Compose's FocusRequester.Default throws on requestFocus). */
    private val buyFocus = FocusRequester()

    @Composable
    fun overlimitsContent(
        titleData: AnnotatedString,
        textData: String,
        onConfirm: () -> Unit,
        onDecline: () -> Unit
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The weight of 1 lets this box take all the height the button row leaves, which keeps
            // the row at the bottom and centres the text block in the remaining space.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(1f)
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                ) {
                    Image(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(120.dp),
                        painter = painterResource(R.drawable.img_error_tariff_tv),
                        contentDescription = null
                    )

                    TextTitle(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 24.dp),
                        text = titleData,
                        textAlign = TextAlign.Center
                    )
                    TextBody(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp),
                        text = textData,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp, bottom = 55.dp)
            ) {
                // Both buttons are 282 dp wide with 10 dp of inner padding each, so the row is 584
                // dp wide and the gap between the buttons is 20 dp.
                ButtonBordered(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .width(282.dp),
                    title = stringResource(R.string.overlimits_action_stay),
                    onClick = onDecline
                )
                ButtonPrimary(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .width(282.dp)
                        .focusRequester(buyFocus),
                    title = stringResource(R.string.overlimits_action_buy),
                    onClick = onConfirm
                )
            }
        }

        // The Unit key makes this run once when the content enters composition, not on every
        // recomposition, and it runs after the focusRequester modifier on the buy button has been
        // attached.
        LaunchedEffect(Unit) {
            buyFocus.requestFocus()
            // Request focus once more after a short delay, once the view is resumed
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(300)
                buyFocus.requestFocus()
            }
        }
    }

    @Composable
    override fun Content() {
        // Calling collectAsState without an initial value needs a StateFlow, whose current value
        // is shown at once, and each new emission recomposes this screen.
        val title by viewModel.title.collectAsState()
        val text by viewModel.text.collectAsState()
        overlimitsContent(
            titleData = title,
            textData = text,
            onConfirm = { viewModel.buyOverlimit() },
            onDecline = { navigation.back() },
        )
    }

    override fun handleScreenEvent(screenEvent: OverlimitsScreenEvent) {
        // The purchase route passes the custom title and a true flag under fixed string keys, so
        // the destination has to read them under exactly those names.
        when (screenEvent) {
            is OverlimitsScreenEvent.OpenBuyTariff -> navigation.navigate(
                R.id.action_overlimitsFragment_to_buyTariffTVFragment,
                bundleOf(
                    "CUSTOM_TITLE_KEY" to getString(R.string.tariff_tv_title_overlimit),
                    "ON_ACTION_BACK" to true
                )
            )
            is OverlimitsScreenEvent.ShowError -> {
                val error = screenEvent.error
                showError(error, viewModel)
            }
            OverlimitsScreenEvent.OpenLibrary -> navigation.navigate(R.id.action_global_libraryFragment)
        }
    }
}
