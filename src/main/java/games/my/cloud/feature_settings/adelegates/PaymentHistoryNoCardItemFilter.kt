/*
 * Answers false for every FilterItem it is given, whatever its type.
 */
package games.my.cloud.feature_settings.adelegates

import vk.FilterItem as ListItem

object PaymentHistoryNoCardItemFilter: (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        return false
    }
}
