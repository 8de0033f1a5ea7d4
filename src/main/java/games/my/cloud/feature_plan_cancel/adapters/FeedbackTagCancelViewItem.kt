/*
 * Holds one feedback tag's id and display text for list diffing.
 */
package games.my.cloud.feature_plan_cancel.adapters

import vk.FilterItem

internal data class FeedbackTagCancelViewItem(
    val id: Int,
    val text: String
) : FilterItem {

    /**
     * Item identity also compares text, so renaming a tag makes it a different item.
     */
    override fun areItemsTheSame(other: FilterItem?): Boolean = this == other
    override fun areContentsTheSame(other: FilterItem): Boolean = this == other

}
