/*
 * Builds the adapter delegate for payment detail rows. These rows take no click callback.
 */
package games.my.cloud.feature_settings.adelegates

import wk.AdapterDelegate

internal fun paymentHistoryDetailsAdapterDelegate() = AdapterDelegate(
	PaymentHistoryDetailsViewCreator,
	PaymentHistoryDetailsIsForViewType,
	PaymentHistoryDetailsBinder
)
