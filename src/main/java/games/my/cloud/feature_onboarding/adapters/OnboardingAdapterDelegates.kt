/*
 * Four internal factory functions, each returning a new AdapterDelegate built from a binding
 * factory, an item matcher and an init object of the same page type. Those three are referenced by
 * name, not constructed, so every call shares them.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.OnboardingAboutBinding
import bindings.OnboardingEverywhereBinding
import bindings.OnboardingGamesBinding
import bindings.OnboardingSimpleBinding
import wk.AdapterDelegate

/*
 * The row types of the onboarding pager, one for each kind of page.
 */

internal fun onboardingSimpleAdapterDelegate() = AdapterDelegate<OnboardingSimpleItem, OnboardingSimpleBinding>(
    OnboardingSimpleBindingFactory, OnboardingSimpleItemMatcher, OnboardingSimpleDelegateInit
)

/**
 * Follows the same pattern for the everywhere page: its item type, its binding and its three
 * helpers.
 */
internal fun onboardingEverywhereAdapterDelegate() = AdapterDelegate<OnboardingEverywhereItem, OnboardingEverywhereBinding>(
    OnboardingEverywhereBindingFactory, OnboardingEverywhereItemMatcher, OnboardingEverywhereDelegateInit
)

internal fun onboardingGamesAdapterDelegate() = AdapterDelegate<OnboardingGamesItem, OnboardingGamesBinding>(
    OnboardingGamesBindingFactory, OnboardingGamesItemMatcher, OnboardingGamesDelegateInit
)

internal fun onboardingAboutAdapterDelegate() = AdapterDelegate<OnboardingAboutItem, OnboardingAboutBinding>(
    OnboardingAboutBindingFactory, OnboardingAboutItemMatcher, OnboardingAboutDelegateInit
)
