package com.vk.api.sdk

import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.MRGSBillingEntities

/**
 * Posted on the UI thread; kind 2 hands Google Play's products to the delegate. (Kind 1, the web
 * log-in's success, reads MyGamesImpl's private user callback and stays there.)
 */
class b_2(private val kind: Int, private val billing: Any, private val response: Any) : Runnable {
    override fun run() {
        if (kind == 2) {
            (billing as GoogleBilling).delegate.let {
                if (it.isPresent()) it.get().onReceiveProductsResponse(response as MRGSBillingEntities.MRGSBankProductsResponse)
            }
        }
    }
}
