/*
 * Describes one feature row on a tariff card for a FilterItem list: a title, an optional hint and
 * a fixed bullet icon. Its value equality is what the list's diff checks rely on.
 */
package games.my.cloud.feature_tariff.adapters

import games.my.cloud.R
import vk.FilterItem

class TariffFeatureCardItem(
    val title: String,
    val hint: String?
) : FilterItem {

    /**
     * Every instance gets the same drawable, but it still takes part in equals and hashCode.
     */
    val iconRes = R.drawable.ic_bullet_basalt

    /**
     * Both diff checks defer to equals, so two items with the same title and hint count as the
     * same item, not just the same content.
     */
    override fun areItemsTheSame(other: FilterItem?): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: FilterItem): Boolean {
        return this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffFeatureCardItem) return false
        if (iconRes != other.iconRes) return false
        if (title != other.title) return false
        if (hint != other.hint) return false
        return true
    }

    override fun hashCode(): Int {
        var result = iconRes
        result = 31 * result + title.hashCode()
        result = 31 * result + (hint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TariffFeatureCardItem(iconRes=$iconRes, title=$title, hint=$hint)"
    }
}
