package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

/**
 * A card of the card picker: [name] and picture [typeIconRes]; [isActive] marks the card the user
 * pays with.
 */
internal data class PaymentCardItem(
    val id: String,
    val name: String,
    val isActive: Boolean,
    val typeIconRes: Int,
    val showDivider: Boolean = true,
) : FilterItem {

    override fun areItemsTheSame(other: FilterItem?): Boolean = (other as? PaymentCardItem)?.id == id

    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
