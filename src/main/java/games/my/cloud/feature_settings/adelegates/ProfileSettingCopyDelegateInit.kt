package games.my.cloud.feature_settings.adelegates

import adapterdsl.BindingViewHolder
import databinding.ItemProfileSettingCopyBinding

internal class ProfileSettingCopyDelegateInit(
    private val onCopyClicked: (String) -> Unit,
): (BindingViewHolder<ProfileSettingCopyItem, ItemProfileSettingCopyBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<ProfileSettingCopyItem, ItemProfileSettingCopyBinding>) {
        // The copy callback is captured once here and reused by every bind of this holder.
        delegate.onBind = ProfileSettingCopyBindAction(delegate, onCopyClicked)
    }
}
