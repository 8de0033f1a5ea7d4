package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

/**
 * Карта в истории платежей.
 *
 * @property id card identifier.
 * @property name card name.
 * @property icon card icon.
 */
internal data class PaymentHistoryCardItem(val id: String, val name: String?, val icon: Int) : FilterItem {

    /**
     * Uses full equality, so a changed name or icon makes this a different item.
     */
    override fun areItemsTheSame(other: FilterItem?): Boolean = this == other

    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
