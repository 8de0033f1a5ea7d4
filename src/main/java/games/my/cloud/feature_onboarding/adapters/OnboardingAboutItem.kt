package games.my.cloud.feature_onboarding.adapters

import adapter.FilterItem

/**
 * Object with no state, so equality is identity and it always matches itself.
 */
object OnboardingAboutItem : FilterItem {
    override fun isSameItem(other: FilterItem?): Boolean = this == other

    override fun matchesOther(other: FilterItem): Boolean = this == other
}
