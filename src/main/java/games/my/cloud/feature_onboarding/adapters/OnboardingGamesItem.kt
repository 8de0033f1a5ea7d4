package games.my.cloud.feature_onboarding.adapters

import adapter.FilterItem

/**
 * A singleton, so identity equality makes every reference the same item.
 */
object OnboardingGamesItem : FilterItem {
    override fun isSameItem(other: FilterItem?): Boolean = this == other

    override fun matchesOther(other: FilterItem): Boolean = this == other
}
