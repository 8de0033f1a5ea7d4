/*
 * Selects the broadcast delegate for any list entry that is a BroadcastItem.
 */
package games.my.cloud.feature_library.adapters

import vk.FilterItem

object BroadcastItemPredicate : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean = item is BroadcastItem
}
