/*
 * Singleton list item that matches, by identity and content, only itself.
 */
package games.my.cloud.feature_onboarding.adapters

import vk.FilterItem

object OnboardingAboutItem : FilterItem {
    override fun areItemsTheSame(other: FilterItem?): Boolean = this == other

    override fun areContentsTheSame(other: FilterItem): Boolean = this == other
}
