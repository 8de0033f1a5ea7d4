package games.my.cloud.feature_library.adapters

import vk.FilterItem

/**
 * A message of the service shown above the rows; [refillCard] adds the action that leads to
 * binding a bank card.
 */
data class BroadcastItem(
    val id: Long,
    val message: String,
    val refillCard: Boolean,
) : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = other is BroadcastItem && other.id == id

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
