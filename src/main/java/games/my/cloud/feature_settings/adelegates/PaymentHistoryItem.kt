package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

/**
 * Платёж в истории платежей пользователя.
 *
 * @property id - идентификатор платежа.
 * @property name - наименование.
 * @property time - время платежа.
 * @property amount - сумма платежа.
 */
internal data class PaymentHistoryItem(
	val id: String,
	val name: String?,
	val time: String?,
	val amount: String
) : FilterItem {

	/**
	 * Compares every field, not just id, so a changed amount or time counts as a different item.
	 */
	override fun areItemsTheSame(other: FilterItem?): Boolean = this == other

	override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
