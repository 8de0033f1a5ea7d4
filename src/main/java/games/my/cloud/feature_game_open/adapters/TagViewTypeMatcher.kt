/*
 * Lets the tag delegate claim only TagItem items in a shared list.
 */
package games.my.cloud.feature_game_open.adapters

import vk.FilterItem

object TagViewTypeMatcher : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean {
        return item is TagItem
    }
}
