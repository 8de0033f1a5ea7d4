/*
 * List item of a caller-supplied title and icon id; both diff checks compare the two ids via
 * data-class equality.
 */
package games.my.cloud.feature_onboarding.adapters

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import vk.FilterItem

data class OnboardingSimpleItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) : FilterItem {
    override fun areItemsTheSame(other: FilterItem?): Boolean = this == other

    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
