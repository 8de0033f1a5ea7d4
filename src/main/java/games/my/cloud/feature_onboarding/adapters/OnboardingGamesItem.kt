/*
 * Singleton list item that matches, in both diff checks, only this same instance.
 */
package games.my.cloud.feature_onboarding.adapters

import vk.FilterItem

object OnboardingGamesItem : FilterItem {
    override fun areItemsTheSame(other: FilterItem?): Boolean = this == other

    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
