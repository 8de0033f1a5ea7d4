/*
 * Configures a copy row holder: it creates one ProfileSettingCopyBindAction from the holder and
 * the copy callback, and registers it through bind so it runs on every item binding.
 */
package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemProfileSettingCopyBinding

internal class ProfileSettingCopyDelegateInit(
    private val onCopyClicked: (String) -> Unit,
): (BindingViewHolder<ProfileIdItem, ItemProfileSettingCopyBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<ProfileIdItem, ItemProfileSettingCopyBinding>) {
        val onBind = ProfileSettingCopyBindAction(delegate, onCopyClicked)
        delegate.bind { onBind() }
    }
}
