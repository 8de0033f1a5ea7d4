package games.my.cloud.feature_library.adapters

import games.my.cloud.base.commonmodels.GameCategoryType
import vk.FilterItem

/**
 * The "show all" entry of the row of [type]: on TV the row's first card, titled [title]; tapping
 * it opens the whole category.
 */
data class CategoryHeaderItem(
    val type: GameCategoryType,
    val title: String,
) : LibraryItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = other is CategoryHeaderItem && other.type == type

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
