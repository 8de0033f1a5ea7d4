/*
 * Picks the payment row view type for entries that are PaymentHistoryItem.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

object PaymentHistoryItemIsForViewType : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean = item is PaymentHistoryItem
}
