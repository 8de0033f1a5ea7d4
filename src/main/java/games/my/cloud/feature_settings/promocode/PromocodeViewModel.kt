/*
 * Activates a promo code and turns the service's status into what the screen shows: MINUTES or
 * DAYS go out as a PromocodeChanged event, while any other status puts a message under the code
 * field. onPromocodeChanged then builds the activated view from an accepted answer.
 */
package games.my.cloud.feature_settings.promocode

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.remotedata.dto.PromocodeResponse
import games.my.cloud.repositories.tariff.TariffRepository

class PromocodeViewModel(
    private val tariffRepository: TariffRepository,
    private val resources: Resources,
) : BaseViewModel<PlanCancelScreenEvent>() {

    /** The error under the code field; null hides it. */
    val promocodeError = MutableLiveData<String?>()
    /**
     * A read-only view of the same LiveData, so only this model can set the error.
     */
    val errorMessage: LiveData<String?> = promocodeError

    /** Null while the entry form is shown. */
    val activatedState = MutableLiveData<PromocodeActivated?>()

    override val errorHandler: (Throwable) -> Unit = {
        sendEvent(PlanCancelScreenEvent.ShowDialog(it))
    }

    fun activatePromocode(code: String) {
        launch {
            val response = tariffRepository.activatePromocode(code)
            when (response.status) {
                // Statuses are compared as exact strings; an unknown or null status falls to the
                // service's message and then to a generic text.
                STATUS_MINUTES, STATUS_DAYS -> sendEvent(PlanCancelScreenEvent.PromocodeChanged(response))
                STATUS_NOT_FOUND -> promocodeError.value = resources.getString(R.string.promocode_error_not_found)
                STATUS_PC -> promocodeError.value = resources.getString(R.string.promocode_error_pc)
                else -> promocodeError.value = response.message ?: resources.getString(R.string.promocode_error_other)
            }
        }
    }

    /** Shows what the activated code credited. */
    fun onPromocodeChanged(payload: PromocodeResponse) {
        // A null amount counts as 0. For example, an answer with DAYS and 7 uses the day plural
        // with 7 as both the count and the number shown.
        val amount = (payload.amount ?: 0L).toInt()
        val plural = if (payload.status == STATUS_DAYS) R.plurals.promocode_subtitle_day else R.plurals.promocode_subtitle_minute
        activatedState.value = PromocodeActivated(
            R.drawable.ic_promocode_activated,
            resources.getText(R.string.promocode_activated_title),
            resources.getQuantityString(plural, amount, amount),
        )
    }

    private companion object {
        const val STATUS_MINUTES = "MINUTES"
        const val STATUS_DAYS = "DAYS"
        const val STATUS_NOT_FOUND = "NOT_FOUND"
        const val STATUS_PC = "PC"
    }
}
