package games.my.cloud.feature_settings.adelegates

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import vk.FilterItem

/**
 * A row of the settings menu: [id] names the section it opens. [isActive] marks the tariff row
 * while the user holds a tariff; [isSelected] marks the section shown beside the list on tablets.
 */
data class SettingsItem(
    val id: String,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val isActive: Boolean = false,
    val isSelected: Boolean = false,
) : FilterItem {
    override fun areItemsTheSame(other: FilterItem?): Boolean = other is SettingsItem && other.id == id

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
