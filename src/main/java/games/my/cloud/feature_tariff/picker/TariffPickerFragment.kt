/*
 * Compose screen listing the tariffs for sale. renderContent draws a close link and then, based on
 * the current orientation, the landscape or portrait picker, both driven by the same view model.
 * The view model's events reach handleEvents, which turns each one into navigation: back, the
 * promo code screen, the type picker with the tariff's products, the website purchase screen, or
 * the shared error handling.
 */
package games.my.cloud.feature_tariff.picker

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import games.my.cloud.R
import games.my.cloud.base.BaseComposeFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.ClickableText
import javax.inject.Inject

/**
 * The tariffs on sale: cards in a pager (portrait) or a row (landscape, TV). A card's button buys
 * the tariff in Google Play or on the website; the link under the cards opens the promo code.
 */
class TariffPickerFragment : BaseComposeFragment<TariffPickerEvent>() {

    /**
     * Field injection; it must be set before handleEvents runs, as each event but Error goes
     * through it.
     */
    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: TariffPickerViewModel by viewModels()

    @Composable
    override fun renderContent() {
        // Remembered so the same requesters survive recomposition; only the landscape layout
        // receives them.
        val focusRequester = remember { FocusRequester() }
        val middleTariffFocusRequester = remember { FocusRequester() }
        Column {
            ClickableText(
                stringResource(R.string.tariff_picker_close),
                Modifier
                    .clickable { viewModel.sendEvent(TariffPickerEvent.Close) }
                    .padding(16.dp)
            )
            // Read from LocalConfiguration, so a rotation recomposes into the other layout.
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                PickerFragmentLandscape(
                    viewModel, requireContext().applicationContext, LocalView.current.rootView,
                    focusRequester, middleTariffFocusRequester
                )
            } else {
                // The fragment's lifecycleScope is passed on, so work started by the portrait
                // picker is cancelled when the fragment is destroyed.
                PickerFragmentPortrait(viewModel, requireContext().applicationContext, lifecycleScope)
            }
        }
    }

    /**
     * The argument keys "info" and "ARG_PLAN_ID" are literal strings here, so they must match the
     * keys the target screens read.
     */
    override fun handleEvents(event: TariffPickerEvent) {
        when (event) {
            TariffPickerEvent.Close -> navigation.back()
            // Close and OpenPromocode carry no data; the other events pass their payload on as a
            // bundle argument or to error handling.
            TariffPickerEvent.OpenPromocode -> navigation.navigate(R.id.action_global_PromocodeFragment)
            is TariffPickerEvent.OpenTypePicker ->
                navigation.navigate(R.id.tariffTypePickerFragment, bundleOf("info" to event.info))
            is TariffPickerEvent.OpenBuyOnWeb ->
                navigation.navigate(R.id.buyOnWebFragment, bundleOf("ARG_PLAN_ID" to event.planId))
            is TariffPickerEvent.Error -> handleError(event.throwable, viewModel)
        }
    }
}
