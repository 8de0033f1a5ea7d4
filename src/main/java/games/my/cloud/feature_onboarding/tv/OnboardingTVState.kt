/*
 * Screen events: onboarding finished, or an error wrapping its throwable.
 */
package games.my.cloud.feature_onboarding.tv

import games.my.cloud.base.ScreenEvent

sealed class OnboardingTVState : ScreenEvent {
    object Finished : OnboardingTVState()
    data class Error(val throwable: Throwable) : OnboardingTVState()
}
