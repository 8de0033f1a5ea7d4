/*
 * List item of three resource ids, each defaulting to an onboarding_everywhere resource.
 */
package games.my.cloud.feature_onboarding.adapters

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import games.my.cloud.R
import vk.FilterItem

data class OnboardingEverywhereItem(
    @StringRes val titleRes: Int = R.string.onboarding_everywhere_title,
    @DrawableRes val iconRes: Int = R.drawable.img_onboarding_all,
    @StringRes val subtitleRes: Int = R.string.onboarding_everywhere_description
) : FilterItem {
    /**
     * Data-class equality makes both checks true only when all three ids match.
     */
    override fun areItemsTheSame(other: FilterItem?): Boolean = this == other

    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
