/*
 * A single title and value row of payment details. Both diff checks compare every field through
 * data-class equality.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

internal data class PaymentHistoryDetailsItem(
	val title: Int,
	val value: String
) : FilterItem {

	override fun areItemsTheSame(other: FilterItem?): Boolean = this == other

	override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
