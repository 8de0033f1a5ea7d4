/*
 * Feeds the payment settings screen with two sources: a paged payment history flow mapped into
 * display rows, and a list holding the main card section. loadScreen starts at most one load at a
 * time, tracked through loadingJob. loadScreenData sends Loading, publishes an empty list, then
 * adds the card section only when a main card exists. Failures passed to errorHandler are sent to
 * the screen as ViewState.Error events.
 */
package games.my.cloud.feature_settings.payments

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.extentions.asRub
import games.my.cloud.feature_settings.adelegates.PaymentHistoryCardItem
import games.my.cloud.feature_settings.adelegates.PaymentHistoryHeaderItem
import games.my.cloud.feature_settings.adelegates.PaymentHistoryItem
import games.my.cloud.feature_settings.locale
import games.my.cloud.feature_settings.toCardType
import games.my.cloud.feature_settings.viewDateTimeFormat
import games.my.cloud.repositories.payments.PaymentsRepository
import vk.FilterItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsPaymentsViewModel(
    private val paymentsRepository: PaymentsRepository,
    private val resources: Resources,
) : BaseViewModel<ViewState>() {

    private val mutableItems = MutableLiveData<List<FilterItem>>()
    val items: LiveData<List<FilterItem>> = mutableItems

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Wraps any throwable it receives in ViewState.Error and sends it as a screen event.
     */
    override val errorHandler: (Throwable) -> Unit = {
        sendEvent(ViewState.Error(it))
    }

    /**
     * Each record becomes one PaymentHistoryItem, and a record with no date gets an empty time
     * string; cachedIn keeps loaded pages for later collectors until viewModelScope is cleared.
     */
    suspend fun getPaymentHistoryPagedData(): Flow<PagingData<FilterItem>> = paymentsRepository.paymentRecords().map {
        it.map { item ->
            PaymentHistoryItem(
                id = item.id,
                name = item.billingName.locale(resources),
                time = item.date?.let { viewDateTimeFormat.value.format(it) }.orEmpty(),
                amount = item.billingAmount.asRub()
            ) as FilterItem
        }
    }
            .cachedIn(viewModelScope)

    private var loadingJob: Job? = null

    /** Loads the main card, unless a load is under way. */
    fun loadScreen() {
        // The check passes when there is no job yet or the previous one has finished, so a second
        // call while a load is running is ignored.
        if (loadingJob?.isActive != true) loadingJob = launch { loadScreenData() }
    }

    private suspend fun loadScreenData() {
        sendEvent(ViewState.Loading)
        val items = mutableListOf<FilterItem>()
        // Observers get an empty list before the card request returns; with no main card the same
        // empty list is published again.
        mutableItems.setValue(items)
        // The main card section is placed above the payment history when a main card exists
        paymentsRepository.getPaymentCards(groupByExpired = false)
                .find { it.mainCard }
                ?.let {
                    // On an empty list, inserting at 0, 1 and 2 just appends in order: main card
                    // header, card, history header.
                    items.add(0, PaymentHistoryHeaderItem(resources.getString(R.string.settings_payments_main_way_title)))
                    items.add(1, PaymentHistoryCardItem(
                            id = it.id,
                            name = resources.getString(R.string.settings_payments_card_title_format, it.lastNumbers),
                            icon = it.toCardType(),
                    ))
                    items.add(2, PaymentHistoryHeaderItem(resources.getString(R.string.settings_payments_history_title)))
                    mutableItems.setValue(items)
                }
                ?: mutableItems.setValue(items)

        // If getPaymentCards throws, this line is skipped, but a finished job is no longer active,
        // so loadScreen can still start a new load.
        loadingJob = null
    }
}
