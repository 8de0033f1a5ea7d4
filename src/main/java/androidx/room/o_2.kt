package androidx.room

import games.my.mrgs.billing.AmazonBilling
import games.my.mrgs.billing.MRGSBillingEntities

/** Posted on the UI thread; kind 1 hands a failed Amazon purchase to the delegate. */
class o_2(private val kind: Int, private val billing: AmazonBilling, private val result: MRGSBillingEntities.MRGSBankPurchaseResult) : Runnable {
    override fun run() {
        if (kind == 1 && billing.delegate.isPresent()) {
            billing.delegate.get().onReceiveFailedPurchase(result)
        }
    }
}
