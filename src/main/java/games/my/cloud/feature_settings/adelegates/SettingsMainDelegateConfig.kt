/*
 * Binds a settings entry into its row by setting its icon, title, checked state and a click
 * listener that forwards to the given callback.
 */
package games.my.cloud.feature_settings.adelegates

import games.my.cloud.base.extentions.loadIcon
import ol.ItemSettingsMainBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as DelegateViewHolder

internal class SettingsMainDelegateConfig(private val onSettingsMainItemClicked: (String) -> Unit) :
    (DelegateViewHolder<SettingsItem, ItemSettingsMainBinding>) -> Unit by { holder ->
        holder.bind {
            holder.binding.settingIcon.loadIcon(holder.item.icon)
            holder.binding.settingText.setText(holder.item.title)
            holder.binding.checkerView.isChecked = holder.item.isSelected
            // A fresh listener is set on each bind and replaces the previous one. It gets the
            // holder, not a fixed item.
            holder.binding.root.setOnClickListener(SettingsMainItemClickListener(holder, onSettingsMainItemClicked))
        }
    }
