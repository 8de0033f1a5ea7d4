/*
 * Accepts an item exactly when it is a PaymentCardItem, subclasses included.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem as ListItem

object PaymentPickerCardItemFilter: (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        return item is PaymentCardItem
    }
}
