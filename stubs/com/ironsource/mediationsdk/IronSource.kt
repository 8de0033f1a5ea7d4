// Stand-in for the IronSource ads SDK (com.ironsource.mediationsdk), which no registry here
// serves: an ad service is not rebuilt. It keeps what the app hands it and never shows an ad.
package com.ironsource.mediationsdk

import com.ironsource.mediationsdk.sdk.RewardedVideoListener

object IronSource {

    /** The parameters sent with a rewarded video to the ad server (e.g. the device's open UDID). */
    var rewardedVideoServerParameters: Map<String, String> = emptyMap()
        private set

    var rewardedVideoListener: RewardedVideoListener? = null
        private set

    @JvmStatic
    fun setRewardedVideoServerParameters(parameters: Map<String, String>) {
        rewardedVideoServerParameters = parameters
    }

    @JvmStatic
    fun setRewardedVideoListener(listener: RewardedVideoListener) {
        rewardedVideoListener = listener
    }
}
