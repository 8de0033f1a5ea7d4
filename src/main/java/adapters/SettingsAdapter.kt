package adapters

import games.my.cloud.feature_settings.adelegates.SettingsItem
import games.my.cloud.feature_settings.adelegates.SettingsMainDelegateConfig
import games.my.cloud.feature_settings.adelegates.SettingsMainViewCreator
import games.my.cloud.feature_settings.adelegates.SettingsMainViewTypeMatcher
import ol.ItemSettingsMainBinding
import recycler.ListAdapter
import wk.AdapterDelegate

/**
 * The settings menu's rows; a tapped row's id goes to [onSettingsItemClicked].
 */
class SettingsAdapter(onSettingsItemClicked: (String) -> Unit) : ListAdapter(
    AdapterDelegate<SettingsItem, ItemSettingsMainBinding>(
        SettingsMainViewCreator,
        SettingsMainViewTypeMatcher,
        SettingsMainDelegateConfig(onSettingsItemClicked),
    ),
)
