package games.my.cloud.feature_settings.adelegates

import vk.FilterItem as ListItem

object ProfileSettingCopyItemFilter: (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        // Only ProfileIdItem instances are bound by this delegate.
        return item is ProfileIdItem
    }
}
