/*
 * Copies a ProfileFieldItem's title and value into the row's two text views, reading the holder's
 * current item on each call; it sets no click handling.
 */
package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemProfileSettingBinding

internal class ProfileSettingBindAction(
    private val binding: BindingViewHolder<ProfileFieldItem, ItemProfileSettingBinding>,
): () -> Unit {
    override fun invoke() {
        with(binding.binding) {
            title.setText(binding.item.title)
            value.setText(binding.item.value)
        }
    }
}
