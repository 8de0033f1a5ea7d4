package games.my.cloud.feature_settings.adelegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as BindingViewHolder
import databinding.ItemProfileSettingCopyBinding

/**
 * Hands the value of the row's item, as bound at tap time, to [onCopyClicked].
 */
internal class ProfileSettingCopyClickListener(
    private val binding: BindingViewHolder<ProfileIdItem, ItemProfileSettingCopyBinding>,
    private val onCopyClicked: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onCopyClicked(binding.item.value)
    }
}
