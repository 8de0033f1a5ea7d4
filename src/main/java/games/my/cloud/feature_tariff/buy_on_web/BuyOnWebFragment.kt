/*
 * Offers to buy a plan either on a web page or through Google Play, building its Compose UI from
 * the view model's loading state and reacting to screen events. Button taps pass the plan id from
 * the fragment arguments to the view model. The resulting events either log an error, open the
 * tariff purchase screen with a URL, or report payment success and close this screen. While
 * resumed, it listens for a "KEY_ADD_SUCCESS" navigation result, so that returning from the web
 * view tells the view model to continue.
 */
package games.my.cloud.feature_tariff.buy_on_web

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.Cfg
import games.my.cloud.base.Navigation2
import javax.inject.Inject
import games.my.cloud.base.ui.theme.BodyText
import games.my.cloud.base.ui.theme.FilledLongButton
import games.my.cloud.base.ui.theme.ThemeColors.accent as LoaderColor
import games.my.cloud.base.ui.theme.OutlineLongButton
import games.my.cloud.base.ui.theme.TitleText
import timber.log.Timber

class BuyOnWebFragment : BaseBuyOnWebFragment() {

    /**
     * Must be assigned before the first onResume, because onResume, onPause and handleEvent all
     * use it. Reading it earlier throws.
     */
    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: BuyOnWebViewModel by viewModels()

    /**
     * Read once, on first use. A missing argument gives an empty string, which is passed to the
     * view model unchanged.
     */
    private val planIdToBuy by lazy { requireArguments().getString("ARG_PLAN_ID", "") }

    @Composable
    override fun SetComposition() {
        // The initial value of false means the buttons start enabled until the LiveData first
        // emits.
        SetComposition(
            isLoading = viewModel.isLoading.observeAsState(initial = false).value,
            onGoToWeb = {
                viewModel.getBuyLink(planIdToBuy)
            },
            onPayHere = {
                viewModel.buyOnGooglePlay(planIdToBuy)
            }
        )
    }

    override fun handleEvent(screenEvent: BuyOnWebScreenEvent) {
        when (screenEvent) {
            is BuyOnWebScreenEvent.ShowError -> {
                // The error is only logged here, and the screen stays as it is.
                Timber.e(screenEvent.throwable)
            }
            is BuyOnWebScreenEvent.OpenTariffBuy -> {
                // Forwards the URL, together with the same plan id under the same key this
                // fragment reads its own plan id from.
                navigation.navigate(
                    R.id.action_buyOnWebFragment_to_tariffBuyFragment,
                    bundleOf("ARG_URL" to screenEvent.url, "ARG_PLAN_ID" to screenEvent.buyPlanId)
                )
            }
            BuyOnWebScreenEvent.PaymentSuccess -> {
                // The result is set before popping, so the previous screen can read
                // "KEY_PAY_SUCCESS" once it is back on top.
                navigation.setResult(true, "KEY_PAY_SUCCESS")
                navigation.popBackStack()
            }
        }
    }

    @Composable
    fun SetComposition(
        isLoading: Boolean,
        onGoToWeb: () -> Unit,
        onPayHere: () -> Unit
    ) {
        // Holds the root Box's measured pixel size. It starts at zero, so a loading overlay in the
        // first frame has no area until onSizeChanged reports the real size.
        var size by remember { mutableStateOf(IntSize(0, 0)) }

        // While loading, an overlay of the measured root size swallows clicks
        val columnModifier = if (isLoading) {
            // The density converts the measured pixel size into dp for width and height.
            val density = LocalDensity.current
            Modifier
                .clickable(enabled = false) { }
                .then(
                    Modifier
                        .width(with(density) { size.width.toDp() })
                        .height(with(density) { size.height.toDp() })
                )
        } else {
            Modifier
        }

        Box(
            modifier = Modifier.onSizeChanged { size = it }
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TitleText(
                    if (!Cfg.isRestrictedRegion) stringResource(R.string.buy_on_web_title) else stringResource(R.string.buy_on_web_only_title)
                )
                BodyText(
                    stringResource(R.string.buy_on_web_subtitle),
                    Modifier.padding(top = 16.dp),
                    5
                )
                FilledLongButton(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    content = stringResource(R.string.buy_on_web_go),
                    isEnableButton = !isLoading,
                    onClick = { onGoToWeb() }
                )
                // In restricted regions the Google Play option is hidden, and the title above
                // switches to its web-only text.
                if (!Cfg.isRestrictedRegion) {
                    OutlineLongButton(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(),
                        content = stringResource(R.string.buy_on_web_stay),
                        isEnableButton = !isLoading,
                        onClick = { onPayHere() }
                    )
                }
            }
            // Declared after the Column, so the overlay and spinner are drawn on top of the
            // buttons.
            if (isLoading) {
                Box(
                    modifier = columnModifier
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = LoaderColor
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the observe call in onResume, so that observers do not pile up over repeated
        // pause and resume cycles.
        navigation.getResult<Boolean>("KEY_ADD_SUCCESS").removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        navigation.getResult<Boolean>("KEY_ADD_SUCCESS").observe(this) {
            if (it) {
                // The result is cleared before the view model is called, so a later resume does
                // not see the same true value and repeat the call.
                navigation.clearResult(R.id.buyOnWebFragment, "KEY_ADD_SUCCESS")
                viewModel.onReturnFromWebView()
            }
        }
    }
}
