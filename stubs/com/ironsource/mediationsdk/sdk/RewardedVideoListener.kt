// Stand-in for the IronSource ads SDK's rewarded-video callbacks (com.ironsource.mediationsdk),
// which no registry here serves; only the callbacks the app handles. The SDK calls them on its
// own thread.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

interface RewardedVideoListener {
    fun onRewardedVideoAvailabilityChanged(available: Boolean)
    fun onRewardedVideoAdRewarded(placement: Placement?)
    fun onRewardedVideoAdClosed()
    fun onRewardedVideoAdShowFailed(error: IronSourceError?)
}
