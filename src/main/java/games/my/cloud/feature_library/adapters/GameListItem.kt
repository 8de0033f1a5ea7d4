package games.my.cloud.feature_library.adapters

import vk.FilterItem

/**
 * A game card of a library row; [isInMaintenance] marks a game closed for maintenance.
 */
data class GameListItem(
    val title: String,
    val image: String?,
    val id: Int,
    val isInMaintenance: Boolean,
) : LibraryItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = other is GameListItem && other.id == id

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
