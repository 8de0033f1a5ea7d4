package games.my.cloud.feature_settings.adelegates

import android.view.View
import ol.ItemSettingsMainBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as DelegateViewHolder

/**
 * Hands the id of the row's item, as bound at tap time, to [onSettingsMainItemClicked].
 */
internal class SettingsMainItemClickListener(
    private val holder: DelegateViewHolder<SettingsItem, ItemSettingsMainBinding>,
    private val onSettingsMainItemClicked: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onSettingsMainItemClicked(holder.item.id)
    }
}
