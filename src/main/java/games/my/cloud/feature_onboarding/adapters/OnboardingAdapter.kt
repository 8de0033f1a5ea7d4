/*
 * Onboarding list adapter assembled from four delegate factories passed to the ListAdapter
 * constructor.
 */
package games.my.cloud.feature_onboarding.adapters

import recycler.ListAdapter

class OnboardingAdapter : ListAdapter(
    onboardingSimpleAdapterDelegate(),
    onboardingEverywhereAdapterDelegate(),
    onboardingGamesAdapterDelegate(),
    onboardingAboutAdapterDelegate(),
)
