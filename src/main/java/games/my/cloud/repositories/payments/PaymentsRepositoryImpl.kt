/*
 * Forwards the card and payment-history calls to the API with the auth token read at each call,
 * and maps the card answers to the two card models the screens use. Each card list comes from its
 * own fresh fetch in loadCards; payment history is paged through a Pager that builds
 * PaymentRecordsPagingSource.
 */
package games.my.cloud.repositories.payments

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import games.my.cloud.remotedata.dto.PaymentCardResponse
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.flow.Flow
import remote.ApiClient

class PaymentsRepositoryImpl(
    private val apiClient: ApiClient,
    private val authRepository: AuthRepository
) : PaymentsRepository {

    override suspend fun selectCard(cardId: String) {
        apiClient.selectPaymentCard(authRepository.getAuthToken(), cardId)
    }

    override suspend fun deleteCard(cardId: String) {
        apiClient.deletePaymentCard(authRepository.getAuthToken(), cardId)
    }

    /**
     * With activeOnly false every card stays; with true only cards whose expired flag is exactly
     * true are dropped, so a card without the flag stays. A missing default flag reads as false.
     */
    override suspend fun getCards(activeOnly: Boolean): List<PaymentCard> =
        loadCards()
            .filter { !activeOnly || it.expired != true }
            .map { PaymentCard(it.id.orEmpty(), it.lastNumbers.orEmpty(), it.cardType, it.isDefault == true) }

    override suspend fun getPaymentCards(groupByExpired: Boolean): List<RepoPaymentCard> {
        val cards = loadCards().map {
            RepoPaymentCard(it.id.orEmpty(), it.lastNumbers.orEmpty(), it.cardType, it.isDefault == true, it.expired == true)
        }
        // sortedBy is stable and false sorts before true, so unexpired cards come first, each
        // group in the service's order.
        return if (groupByExpired) cards.sortedBy { it.expired } else cards
    }

    /** The token is read once here; the pages a refresh loads again reuse it. */
    override suspend fun paymentRecords(): Flow<PagingData<PaymentRecord>> {
        val authToken = authRepository.getAuthToken()
        // The factory runs again on every invalidation, so each refresh gets a new source built
        // with the same captured token; with placeholders off, rows not yet loaded are not shown
        // as nulls.
        return Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            PaymentRecordsPagingSource(apiClient, authToken)
        }.flow
    }

    private suspend fun loadCards(): List<PaymentCardResponse> = apiClient.getPaymentCards(authRepository.getAuthToken())

    private companion object {
        const val PAGE_SIZE = 20
    }
}
