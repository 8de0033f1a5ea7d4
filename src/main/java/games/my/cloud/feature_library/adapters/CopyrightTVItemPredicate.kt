package games.my.cloud.feature_library.adapters

import vk.FilterItem

object CopyrightTVItemPredicate : (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean = item is CopyrightItem
}
