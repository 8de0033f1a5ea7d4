/*
 * Loads one page of the user's payment history and turns each entry into a PaymentRecord, filling
 * gaps: a missing id reads as empty text and a missing amount as 0.0.
 */
package games.my.cloud.repositories.payments

import games.my.cloud.repositories.games.DefaultPagingSource
import java.text.SimpleDateFormat
import java.util.Locale
import remote.ApiClient

class PaymentRecordsPagingSource(
    private val api: ApiClient,
    private val authToken: String,
) : DefaultPagingSource<PaymentRecord>() {

    /** The service writes dates as `yyyy-MM-dd'T'HH:mm:ss`; one it can't read stays null. */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    override suspend fun getResponse(page: Int, size: Int): Pair<List<PaymentRecord>, Boolean> {
        val response = api.getPaymentHistory(authToken, page, size)
        return response.items.orEmpty().map {
            // The pattern has no zone, so dates are read in the device's default time zone; a
            // failed parse gives null instead of failing the page.
            PaymentRecord(
                id = it.id.orEmpty(),
                billingName = it.billingName,
                date = it.date?.let { date -> runCatching { dateFormat.parse(date) }.getOrNull() },
                billingAmount = it.billingAmount ?: 0.0,
            )
        } to (response.hasNext != null)
    }
}
