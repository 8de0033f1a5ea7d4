/*
 * Matches only FilterItem values that are OnboardingGamesItem instances.
 */
package games.my.cloud.feature_onboarding.adapters

import vk.FilterItem

internal object OnboardingGamesItemMatcher : (FilterItem) -> Boolean {
    override fun invoke(it: FilterItem): Boolean = it is OnboardingGamesItem
}
