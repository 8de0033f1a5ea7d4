/*
 * Holds one hour cell's title, color and dot flag; because it is a data class, both diff checks
 * compare all three fields.
 */
package games.my.cloud.feature_tariff.adapters

import vk.FilterItem

data class TariffHourItem(
    val title: String,
    val color: Int,
    val showDot: Boolean
) : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: FilterItem): Boolean {
        return this == other
    }

}
