/*
 * Picks the card view type for entries that are PaymentHistoryCardItem.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

object PaymentHistoryCardIsForViewType : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean = item is PaymentHistoryCardItem
}
