// Stand-in for the IronSource ads SDK (com.ironsource.mediationsdk), which no registry here
// serves: an ad service is not rebuilt. It keeps what the app hands it and never shows an ad.
package com.ironsource.mediationsdk

import android.app.Activity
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

    /** The user the ads are shown to. */
    var userId: String? = null
        private set

    @JvmStatic
    fun setUserId(userId: String) {
        this.userId = userId
    }

    /** The app key and ad units the app started the SDK with; no ad is ever loaded. */
    var appKey: String? = null
        private set

    var adUnits: List<AD_UNIT> = emptyList()
        private set

    @JvmStatic
    fun init(activity: Activity?, appKey: String, vararg adUnits: AD_UNIT) {
        this.appKey = appKey
        this.adUnits = adUnits.toList()
    }

    /** No video is ever loaded here. */
    @JvmStatic
    fun isRewardedVideoAvailable(): Boolean = false

    /** Shows nothing: the callbacks of a shown video come from the SDK's host. */
    @JvmStatic
    fun showRewardedVideo() = Unit

    enum class AD_UNIT { REWARDED_VIDEO }
}
