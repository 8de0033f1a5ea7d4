/*
 * One-shot offerwall screen events: loading, navigation to success with reward text, and failure
 * with its throwable.
 */
package games.my.cloud.feature_offerwall.main

import games.my.cloud.base.ScreenEvent

sealed class OfferwallEffect : ScreenEvent {
    object Loading : OfferwallEffect()
    data class GoToSuccess(val rewardString: String) : OfferwallEffect()
    data class Error(val throwable: Throwable) : OfferwallEffect()
}
