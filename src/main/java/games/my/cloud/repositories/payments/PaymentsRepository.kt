package games.my.cloud.repositories.payments

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * The user's bank cards and payment history.
 */
interface PaymentsRepository {

    /** Makes [cardId] the card the user pays with. */
    suspend fun selectCard(cardId: String)

    suspend fun deleteCard(cardId: String)

    /** The cards to pay with, for the card picker; [activeOnly] leaves the expired ones out. */
    suspend fun getCards(activeOnly: Boolean): List<PaymentCard>

    /** The user's cards; [groupByExpired] puts the expired ones after the others. */
    suspend fun getPaymentCards(groupByExpired: Boolean): List<RepoPaymentCard>

    /** The user's payments, latest first, page by page. */
    suspend fun paymentRecords(): Flow<PagingData<PaymentRecord>>
}
