package com.vk.api.sdk

import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.internal.SocialUserData
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl
import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.MRGSBillingEntities

/**
 * Posted on the UI thread; kind 1 hands the web log-in's session and user to the caller's callback,
 * kind 2 Google Play's products to the delegate.
 */
class b_2(private val kind: Int, private val target: Any, private val response: Any) : Runnable {
    override fun run() {
        if (kind == 1) {
            val userData = response as SocialUserData
            (target as MyGamesImpl.UserInfoCallback).loginCallback.onSuccess(MRGSCredentials(userData.accessToken, userData.user))
        }
        if (kind == 2) {
            (target as GoogleBilling).delegate.let {
                if (it.isPresent()) it.get().onReceiveProductsResponse(response as MRGSBillingEntities.MRGSBankProductsResponse)
            }
        }
    }
}
