package games.my.cloud.feature_plan_cancel.adapters

import listadapter.FilterItem

internal data class FeedbackTagCancelViewItem(
    val id: Int,
    val text: String
) : FilterItem {

    /**
     * Identity uses full equality, so the same id with changed text counts as a different item.
     */
    override fun isItemSame(other: FilterItem): Boolean = this == other
    override fun isContentSame(other: FilterItem): Boolean = this == other

}
