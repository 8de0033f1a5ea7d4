/*
 * Picks the details view type for entries that are PaymentHistoryDetailsItem.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

object PaymentHistoryDetailsIsForViewType : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean = item is PaymentHistoryDetailsItem
}
