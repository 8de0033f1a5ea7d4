package com.my.tracker.obfuscated

import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.MRGSBillingEntities

/** Billing answers posted to the UI thread: kind 1 a cancelled Google Play purchase, kind 2 the Huawei store's products. */
class g2_2(private val kind: Int, private val billing: Any, private val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (billing as GoogleBilling).delegate.let {
                if (it.isPresent()) it.get().onReceiveCancelledPurchase(argument as MRGSBillingEntities.MRGSBankPurchaseResult)
            }
            else -> (billing as HuaweiBilling).delegate.let {
                if (it.isPresent()) it.get().onReceiveProductsResponse(argument as MRGSBillingEntities.MRGSBankProductsResponse)
            }
        }
    }
}
