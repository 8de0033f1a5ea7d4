package games.my.cloud.feature_settings.adelegates

import androidx.annotation.StringRes
import vk.FilterItem

/**
 * A row of the profile: the field's [title] and the user's [value], if the service has one.
 */
data class ProfileFieldItem(
    @StringRes val title: Int,
    val value: String?,
) : FilterItem {
    override fun areItemsTheSame(other: FilterItem?): Boolean = other is ProfileFieldItem && other.title == title

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
