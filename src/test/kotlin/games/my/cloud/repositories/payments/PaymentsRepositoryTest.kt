/*
 * Checks PaymentsRepositoryImpl and PaymentRecordsPagingSource against CloudStandIn. It covers the
 * card list and its main card, selecting and deleting a card, history pages with the newest first,
 * and refusal without a log-in.
 */
package games.my.cloud.repositories.payments

import androidx.paging.PagingSource
import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.repositories.CloudStandIn
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Cards picked and deleted, and the payment history, against the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PaymentsRepositoryTest {

    private val standIn = CloudStandIn()
    /**
     * Built by hand, not through a provider, from the API client and auth repository that the
     * component shares.
     */
    private val repository = PaymentsRepositoryImpl(standIn.component.apiClientProvider.get(), standIn.component.authRepositoryProvider.get())

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun selectThenDeleteACard() = runBlocking<Unit> {
        standIn.logIn("code-player")
        // The boolean last field marks the main card, and card-1 starts as main.
        assertEquals(
            listOf(PaymentCard("card-1", "4242", "VISA", true), PaymentCard("card-2", "5100", "MIR", false)),
            repository.getCards(true)
        )

        repository.selectCard(cardId = "card-2")
        // With groupByExpired = false the list is flat, and exactly one card must be main after
        // the switch.
        assertEquals("card-2", repository.getPaymentCards(groupByExpired = false).single { it.mainCard }.id)

        repository.deleteCard(cardId = "card-1")
        assertEquals(listOf("5100"), repository.getCards(true).map { it.endNumber })

        // Deleting a card that is already gone is expected to fail.
        assertThrows(CloudGamesException::class.java) { runBlocking { repository.deleteCard("card-1") } }
    }

    @Test
    fun paymentHistoryLatestFirst() = runBlocking<Unit> {
        standIn.logIn("code-player")
        // The paging source takes the API and the current token directly, so it has to be made
        // after logIn.
        val source = PaymentRecordsPagingSource(standIn.api, standIn.auth.getAuthToken())

        // A Refresh with a null key starts at the first page, with load size 2 and no
        // placeholders. The cast fails the test if an Error result comes back.
        val firstTwo = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        // A load size of 3 covers all three records, so there is no next key.
        val all = source.load(PagingSource.LoadParams.Refresh(null, 3, false)) as PagingSource.LoadResult.Page

        assertEquals(listOf("pay-3", "pay-2"), firstTwo.data.map { it.id })
        assertNotNull(firstTwo.nextKey)
        val record = firstTwo.data.first()
        assertEquals("Стандарт, месяц", record.billingName)
        // The expected date is parsed with Locale.US in the JVM's default time zone.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2024-03-01 12:00"), record.date)
        assertEquals(599.0, record.billingAmount, 0.0)
        assertEquals(listOf("pay-3", "pay-2", "pay-1"), all.data.map { it.id })
        assertNull(all.nextKey)
    }

    @Test
    fun withoutLogIn() {
        assertThrows(NoAuthException::class.java) { runBlocking { repository.getCards(true) } }
        // paymentRecords is refused without a session as well.
        assertThrows(NoAuthException::class.java) { runBlocking { repository.paymentRecords() } }
    }
}
