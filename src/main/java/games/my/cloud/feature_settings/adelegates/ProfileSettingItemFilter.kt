package games.my.cloud.feature_settings.adelegates

import listitem.ListItem

object ProfileSettingItemFilter: (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        // Only ProfileSettingItem instances are bound by this delegate.
        return item is ProfileSettingItem
    }
}
