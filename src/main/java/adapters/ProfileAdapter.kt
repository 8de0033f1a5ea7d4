package adapters

import databinding.ItemProfileSettingBinding
import databinding.ItemProfileSettingCopyBinding
import games.my.cloud.feature_settings.adelegates.ProfileFieldItem
import games.my.cloud.feature_settings.adelegates.ProfileIdItem
import games.my.cloud.feature_settings.adelegates.ProfileSettingCopyDelegateInit
import games.my.cloud.feature_settings.adelegates.ProfileSettingCopyItemFilter
import games.my.cloud.feature_settings.adelegates.ProfileSettingCopyViewFactory
import games.my.cloud.feature_settings.adelegates.ProfileSettingDelegateInit
import games.my.cloud.feature_settings.adelegates.ProfileSettingItemFilter
import games.my.cloud.feature_settings.adelegates.ProfileSettingViewFactory
import recycler.ListAdapter
import wk.AdapterDelegate

/**
 * The profile's rows: plain fields, and the id row whose value goes to [onCopyClicked] on a tap.
 */
class ProfileAdapter(onCopyClicked: (String) -> Unit) : ListAdapter(
    AdapterDelegate<ProfileFieldItem, ItemProfileSettingBinding>(
        ProfileSettingViewFactory,
        ProfileSettingItemFilter,
        ProfileSettingDelegateInit,
    ),
    AdapterDelegate<ProfileIdItem, ItemProfileSettingCopyBinding>(
        ProfileSettingCopyViewFactory,
        ProfileSettingCopyItemFilter,
        ProfileSettingCopyDelegateInit(onCopyClicked),
    ),
)
