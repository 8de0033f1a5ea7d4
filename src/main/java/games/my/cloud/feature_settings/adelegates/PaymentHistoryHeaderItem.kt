/*
 * A header row holding one text. The identity and content checks both compare that text through
 * data-class equality.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

internal data class PaymentHistoryHeaderItem(val header: String) : FilterItem {
	override fun areItemsTheSame(other: FilterItem?): Boolean {
		return this == other
	}

	override fun areContentsTheSame(other: FilterItem): Boolean {
		return this == other
	}
}
