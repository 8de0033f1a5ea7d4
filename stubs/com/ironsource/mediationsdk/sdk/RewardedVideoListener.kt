// Stand-in for the IronSource ads SDK's rewarded-video callbacks (com.ironsource.mediationsdk),
// which no registry here serves; only the callbacks the app handles.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.model.Placement

interface RewardedVideoListener {
    fun onRewardedVideoAdRewarded(placement: Placement?)
    fun onRewardedVideoAdClosed()
}
