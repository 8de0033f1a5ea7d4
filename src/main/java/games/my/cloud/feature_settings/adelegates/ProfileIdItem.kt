package games.my.cloud.feature_settings.adelegates

import games.my.cloud.R
import vk.FilterItem

/**
 * The profile's row with the user's id, [value]; tapping it copies the id.
 */
data class ProfileIdItem(
    val value: String,
) : FilterItem {
    val title: Int get() = R.string.settings_profile_id

    override fun areItemsTheSame(other: FilterItem?): Boolean = other is ProfileIdItem

    override fun areContentsTheSame(other: FilterItem): Boolean = other == this
}
