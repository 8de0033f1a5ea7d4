/*
 * Matches only FilterItem values that are OnboardingSimpleItem instances.
 */
package games.my.cloud.feature_onboarding.adapters

import vk.FilterItem

internal object OnboardingSimpleItemMatcher : (FilterItem) -> Boolean {
    override fun invoke(it: FilterItem): Boolean = it is OnboardingSimpleItem
}
