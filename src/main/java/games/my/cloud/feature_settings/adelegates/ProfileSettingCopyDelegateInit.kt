package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemProfileSettingCopyBinding

internal class ProfileSettingCopyDelegateInit(
    private val onCopyClicked: (String) -> Unit,
): (BindingViewHolder<ProfileSettingCopyItem, ItemProfileSettingCopyBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<ProfileSettingCopyItem, ItemProfileSettingCopyBinding>) {
        // The copy callback is captured once here and reused by every bind of this holder.
        val onBind = ProfileSettingCopyBindAction(delegate, onCopyClicked)
        delegate.bind { onBind() }
    }
}
