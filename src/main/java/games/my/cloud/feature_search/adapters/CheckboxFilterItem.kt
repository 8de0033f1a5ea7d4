package games.my.cloud.feature_search.adapters

import vk.FilterItem

/**
 * A search filter's check box: [id] is the genre's, launcher's or sort's name the search takes.
 * [isChecked] follows the box's ticks, so a list rebuilt unticked (the reset) differs and redraws it.
 */
data class CheckboxFilterItem(
    val id: String,
    val type: FilterCheckType,
    val title: String,
    var isChecked: Boolean,
) : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = other is CheckboxFilterItem && other.id == id

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
