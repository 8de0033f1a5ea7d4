/*
 * On creation it refreshes the tariffs, takes the first, and fills the title and text flows the
 * screen reads; until then both stay empty.
 */
package games.my.cloud.feature_game_open.overlimits

import android.content.res.Resources
import androidx.compose.ui.text.AnnotatedString
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The TV overlimit screen: names the plan whose time is used up; buying goes to the TV purchase.
 */
class OverlimitsTVViewModel(
    private val tariffRepository: TariffRepository,
    private val resources: Resources
) : BaseViewModel<OverlimitsScreenEvent>() {

    private val mutableTitle = MutableStateFlow(AnnotatedString(""))
    val title: StateFlow<AnnotatedString> = mutableTitle

    private val mutableText = MutableStateFlow("")
    val text: StateFlow<String> = mutableText

    override val errorHandler: (Throwable) -> Unit = { sendEvent(OverlimitsScreenEvent.ShowError(it)) }

    init {
        launch {
            // refresh runs before getTariffs, so the first plan is read after the refresh.
            tariffRepository.refresh()
            // first() throws NoSuchElementException on an empty list, and then neither flow leaves
            // its empty start.
            val plan = tariffRepository.getTariffs().first()
            // A plan with a null name gives a title with an empty name in it.
            mutableTitle.value = AnnotatedString(resources.getString(R.string.overlimits_title, plan.name.orEmpty()))
            mutableText.value = resources.getString(R.string.overlimits_subtitle)
        }
    }

    fun buyOverlimit() = sendEvent(OverlimitsScreenEvent.OpenBuyTariff)
}
