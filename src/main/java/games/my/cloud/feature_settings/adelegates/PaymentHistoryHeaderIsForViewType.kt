/*
 * Picks the header view type for entries that are PaymentHistoryHeaderItem.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

object PaymentHistoryHeaderIsForViewType : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean = item is PaymentHistoryHeaderItem
}
