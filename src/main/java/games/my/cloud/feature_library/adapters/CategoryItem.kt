package games.my.cloud.feature_library.adapters

import androidx.paging.PagingData
import games.my.cloud.base.commonmodels.GameCategoryType
import vk.FilterItem

/**
 * A library row: the games of [type] under [title], paged as the row scrolls. A row loaded again
 * holds new [games], so it is shown again.
 */
data class CategoryItem(
    val type: GameCategoryType,
    val title: String,
    val games: PagingData<LibraryItem>,
) : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = other is CategoryItem && other.type == type

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
