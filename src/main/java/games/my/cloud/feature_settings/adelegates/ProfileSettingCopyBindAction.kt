/*
 * Binds a ProfileIdItem row by writing its title and value text and putting a click listener on
 * the container that carries the holder and the copy callback.
 */
package games.my.cloud.feature_settings.adelegates

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemProfileSettingCopyBinding

internal class ProfileSettingCopyBindAction(
    private val binding: BindingViewHolder<ProfileIdItem, ItemProfileSettingCopyBinding>,
    private val onCopyClicked: (String) -> Unit,
): () -> Unit {
    override fun invoke() {
        with(binding.binding) {
            title.setText(binding.item.title)
            value.setText(binding.item.value)

            // A new listener replaces the previous one on every bind of a reused row.
            container.setOnClickListener(ProfileSettingCopyClickListener(
                binding = binding,
                onCopyClicked = onCopyClicked,
            ))
        }
    }
}
