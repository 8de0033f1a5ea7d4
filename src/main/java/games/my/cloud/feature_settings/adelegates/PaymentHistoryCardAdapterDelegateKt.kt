/*
 * Builds the adapter delegate for payment card rows, wiring a click callback that takes a non-null
 * card id into the binder.
 */
package games.my.cloud.feature_settings.adelegates

import wk.AdapterDelegate

internal fun paymentHistoryCardAdapterDelegate(onCardItemClicked: (String) -> Unit) = AdapterDelegate(
	PaymentHistoryCardViewCreator,
	PaymentHistoryCardIsForViewType,
	PaymentHistoryCardBinder(onCardItemClicked)
)
