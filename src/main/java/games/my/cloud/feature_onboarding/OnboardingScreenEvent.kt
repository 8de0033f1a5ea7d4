/*
 * Events the onboarding view model sends to its fragment: an error, a page advance, or library
 * navigation.
 */
package games.my.cloud.feature_onboarding

import games.my.cloud.base.ScreenEvent

internal sealed class OnboardingScreenEvent: ScreenEvent {
    data class Error(val throwable: Throwable): OnboardingScreenEvent()
    object LoadingEvent: OnboardingScreenEvent()
    object LibraryNavigationEvent: OnboardingScreenEvent()
}
