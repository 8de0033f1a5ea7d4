/*
 * Builds the adapter delegate for payment rows from a view creator, view-type check and a binder
 * that gets the payment click callback.
 */
package games.my.cloud.feature_settings.adelegates

import wk.AdapterDelegate

internal fun paymentHistoryAdapterDelegate(onPaymentItemClicked: (String?) -> Unit) = AdapterDelegate(
	PaymentHistoryItemViewCreator,
	PaymentHistoryItemIsForViewType,
	PaymentHistoryItemBinder(onPaymentItemClicked)
)
