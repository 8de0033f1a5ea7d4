package games.my.cloud.feature_game_open.overlimits

import android.content.res.Resources
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The time of the user's plan is used up: buy extra time of that plan, or stay on the free games.
 */
class OverlimitsViewModel(
    private val tariffRepository: TariffRepository,
    private val resources: Resources
) : BaseViewModel<ScreenEvent>() {

    private val mutableText = MutableStateFlow(OverlimitsText("", ""))
    val text: StateFlow<OverlimitsText> = mutableText

    private var planId: String? = null

    override val errorHandler: (Throwable) -> Unit = { sendEvent(ScreenEvent.ShowScreenEvent(it)) }

    /** Names the plan whose time is used up: the user's first plan, loaded again. */
    fun loadText() {
        launch {
            tariffRepository.refresh()
            val plan = tariffRepository.getTariffs().first()
            planId = plan.id
            mutableText.value = OverlimitsText(
                resources.getString(R.string.overlimits_title, plan.name.orEmpty()),
                resources.getString(R.string.overlimits_subtitle)
            )
        }
    }

    fun buyOverlimit() = sendEvent(ScreenEvent.ShowBuyTariff(planId))

    fun stayFreeModel() = sendEvent(ScreenEvent.NavigateLibrary)
}

data class OverlimitsText(val title: String, val subtitle: String)
