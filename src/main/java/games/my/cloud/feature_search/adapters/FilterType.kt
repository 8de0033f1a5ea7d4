/*
 * Filter list entry identified only by its title; both diff checks use data-class equality.
 */
package games.my.cloud.feature_search.adapters

import vk.FilterItem

data class FilterType(val title: String) : FilterItem {
    override fun areItemsTheSame(other: FilterItem?): Boolean = this == other
    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
