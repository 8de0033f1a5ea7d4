package games.my.cloud.feature_feedback.adapters

import vk.FilterItem

/**
 * A reason the user can pick for a low rating; id 0 is the free-text "other" reason.
 */
data class ReasonItem(
    val id: Int,
    val text: String,
    val isChecked: Boolean,
) : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = other is ReasonItem && other.id == id

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
