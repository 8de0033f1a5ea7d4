/*
 * Matches only FilterItem values that are OnboardingEverywhereItem instances.
 */
package games.my.cloud.feature_onboarding.adapters

import vk.FilterItem

internal object OnboardingEverywhereItemMatcher : (FilterItem) -> Boolean {
    override fun invoke(it: FilterItem): Boolean = it is OnboardingEverywhereItem
}
