package games.my.cloud.feature_settings.adelegates

import vk.FilterItem

/**
 * Claims a list item for the main settings row only when it is a SettingsItem.
 */
internal object SettingsMainViewTypeMatcher : ((FilterItem) -> Boolean) by {
	it is SettingsItem
}
