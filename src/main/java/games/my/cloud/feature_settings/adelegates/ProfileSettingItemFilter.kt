package games.my.cloud.feature_settings.adelegates

import vk.FilterItem as ListItem

object ProfileSettingItemFilter: (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        // Only ProfileFieldItem instances are bound by this delegate.
        return item is ProfileFieldItem
    }
}
