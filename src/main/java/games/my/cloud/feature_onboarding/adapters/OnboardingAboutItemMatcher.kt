/*
 * Matches only FilterItem values that are OnboardingAboutItem instances.
 */
package games.my.cloud.feature_onboarding.adapters

import vk.FilterItem

internal object OnboardingAboutItemMatcher : (FilterItem) -> Boolean {
    override fun invoke(it: FilterItem): Boolean = it is OnboardingAboutItem
}
