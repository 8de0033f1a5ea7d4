package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

/**
 * A played session of the history: [id] and [gameName] as shown, its start and its length.
 */
internal data class SessionListItem(
    val id: String,
    val gameName: String,
    val sessionStart: String,
    val duration: String,
) : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = (other as? SessionListItem)?.id == id

    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
