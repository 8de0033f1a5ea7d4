package games.my.cloud.feature_tariff.tv

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.BaseComposeFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_tariff.tv.views.BuyTariffTV
import javax.inject.Inject

/**
 * Buying a tariff on TV: the website's address and its QR code; once paid there, the user says so
 * here. [CUSTOM_TITLE_KEY] replaces the title; with [ON_ACTION_BACK] the screen returns to where it
 * was opened from after the purchase, else it goes to the library.
 */
class BuyTariffTVFragment : BaseComposeFragment<TariffTVEvent>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: BuyTariffTVViewModel by viewModels()

    @Composable
    override fun renderContent() {
        BuyTariffTV(
            hasActiveTariff = viewModel.hasActiveTariff.value,
            isLoading = viewModel.isLoading.value,
            isSuccess = viewModel.isSuccess.value,
            onOkPressed = viewModel::onOkPressed,
            onNextClick = {
                if (arguments?.getBoolean(ON_ACTION_BACK) == true) navigation.back()
                else navigation.navigate(R.id.action_global_libraryFragment)
            },
            resetUiStates = viewModel::resetUiStates,
            onBackPressed = { navigation.back() },
            customTitle = arguments?.getString(CUSTOM_TITLE_KEY)
        )
    }

    override fun handleEvents(event: TariffTVEvent) {
        when (event) {
            is TariffTVEvent.Error -> handleError(event.throwable, viewModel)
        }
    }

    companion object {
        const val CUSTOM_TITLE_KEY = "CUSTOM_TITLE_KEY"
        const val ON_ACTION_BACK = "ON_ACTION_BACK"
    }
}
