/*
 * Builds the adapter delegate for payment history header rows, with no click handling.
 */
package games.my.cloud.feature_settings.adelegates

import wk.AdapterDelegate

internal fun paymentHistoryHeaderAdapterDelegate() = AdapterDelegate(
	PaymentHistoryHeaderViewCreator,
	PaymentHistoryHeaderIsForViewType,
	PaymentHistoryHeaderBinder
)
