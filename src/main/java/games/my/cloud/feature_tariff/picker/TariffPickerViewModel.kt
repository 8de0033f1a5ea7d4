/*
 * Loads the tariffs on sale and turns each into a card, marking the tariffs the user already holds
 * as not for sale, and publishes the discount's colours and promotion text beside the cards.
 * loadTariffs runs from init and can be called again. It keeps the raw server list in responses,
 * which openTariff later searches by id to choose between the store's type picker and the website.
 * Cards go out through tariffList, the discount through the two StateFlows, and user actions
 * through sendEvent.
 */
package games.my.cloud.feature_tariff.picker

import android.content.res.Resources
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Cfg
import games.my.cloud.feature_tariff.adapters.TariffFeatureCardItem
import games.my.cloud.feature_tariff.adapters.TariffItem
import games.my.cloud.remotedata.dto.TariffResponse
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.tariff.TariffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import remote.ApiClient

/**
 * The tariffs on sale as cards. A tariff the user holds can't be bought again; the user's discount
 * colours the discount badges and its title is the promotion shown under the cards.
 */
class TariffPickerViewModel(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository,
    private val tariffRepository: TariffRepository,
    private val resources: Resources,
) : BaseViewModel<TariffPickerEvent>() {

    /**
     * Every failure reaches the screen as an Error event carrying the throwable.
     */
    override val errorHandler: (Throwable) -> Unit = { sendEvent(TariffPickerEvent.Error(it)) }

    private val tariffs = MutableLiveData<List<TariffItem>>()
    val tariffList: LiveData<List<TariffItem>> = tariffs

    private val discountGradient = MutableStateFlow<Pair<String, String>?>(null)
    val tariffDiscountGradient: StateFlow<Pair<String, String>?> = discountGradient

    private val promotion = MutableStateFlow<String?>(null)
    val tariffPromotion: StateFlow<String?> = promotion

    /**
     * Empty until the first getTariffs call returns, so an openTariff before then finds nothing
     * and returns without an event.
     */
    private var responses: List<TariffResponse> = emptyList()

    init {
        loadTariffs()
    }

    fun loadTariffs() {
        launch {
            // responses is set before the held plans and the discount are requested, so openTariff
            // uses the new list even if a later request here throws.
            responses = apiClient.getTariffs(authRepository.getToken())
            val loggedIn = authRepository.isLoggedIn()
            // The held plans are loaded only when the repository has none yet. When logged out,
            // held stays empty and no discount is asked for, so every card's button is enabled.
            if (loggedIn && !tariffRepository.isLoaded()) tariffRepository.load()
            val held = if (loggedIn) tariffRepository.getTariffs().map { it.id } else emptyList()
            val discount = if (loggedIn) apiClient.getDiscountDetails(authRepository.getAuthToken()) else null
            // The title may contain HTML and is reduced to plain text, so "<b>-20%</b>" becomes
            // "-20%". A discount without a title gives no promotion.
            val promotionText = discount?.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
            // The gradient is set only when both colours are present. If either one is missing,
            // the badges get null.
            discountGradient.value = discount?.let { d ->
                if (d.firstColor != null && d.secondColor != null) d.firstColor to d.secondColor else null
            }
            promotion.value = promotionText
            // Tariffs without an id are dropped, which is what makes the id!! below hold. It also
            // matches openTariff, which looks tariffs up by id.
            tariffs.value = responses.filter { it.id != null }.map { tariff ->
                val isHeld = tariff.id in held
                // The promotion goes only to the card whose id equals the discount's planId. With
                // planId "pro", only the "pro" card shows the text. A held tariff gets the
                // current-tariff label and a disabled button instead of its own button text.
                TariffItem(
                    id = tariff.id!!,
                    title = tariff.title ?: tariff.name.orEmpty(),
                    subtitle = tariff.subtitle,
                    features = tariff.features.orEmpty().map { TariffFeatureCardItem(it.title.orEmpty(), it.hint) },
                    launcherItems = tariff.launchers.orEmpty(),
                    price = tariff.price,
                    discount = tariff.discount,
                    promotion = promotionText.takeIf { tariff.id == discount?.planId },
                    buttonText = if (isHeld) resources.getString(R.string.tariff_action_current) else tariff.buttonText.orEmpty(),
                    buttonEnabled = !isHeld,
                )
            }
            // Reached only after every request above has succeeded.
            retryAction = null
        }
    }

    /**
     * Buys the tariff [id]: in Google Play through the type picker when the tariff has store
     * products and the store takes payments in the region, else on the website.
     */
    fun openTariff(id: String) {
        // An id that is not in the last loaded list does nothing.
        val tariff = responses.find { it.id == id } ?: return
        // One store product of any of the three kinds is enough to offer the store.
        val hasProducts = tariff.consumableSku != null || tariff.monthSubscriptionSku != null ||
            tariff.yearSubscriptionSku != null
        sendEvent(
            if (hasProducts && !Cfg.isRestrictedRegion) {
                TariffPickerEvent.OpenTypePicker(
                    TariffInfoData(id, tariff.consumableSku, tariff.monthSubscriptionSku, tariff.yearSubscriptionSku)
                )
            } else {
                TariffPickerEvent.OpenBuyOnWeb(id)
            }
        )
    }

    fun onPromocodeClicked() {
        sendEvent(TariffPickerEvent.OpenPromocode)
    }
}
