/*
 * Configures a profile field holder by building one ProfileSettingBindAction and registering it
 * with bind. It takes no callbacks, so a single object serves every holder.
 */
package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemProfileSettingBinding

internal object ProfileSettingDelegateInit: (BindingViewHolder<ProfileFieldItem, ItemProfileSettingBinding>) -> Unit {
    override fun invoke(delegate: BindingViewHolder<ProfileFieldItem, ItemProfileSettingBinding>) {
        val onBind = ProfileSettingBindAction(delegate)
        delegate.bind { onBind() }
    }
}
