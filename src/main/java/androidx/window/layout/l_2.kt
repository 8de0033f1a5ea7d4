package androidx.window.layout

import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.MRGSBillingEntities

/** Purchase results posted to the UI thread: kind 2 a failed Google Play purchase, kind 3 a Huawei purchase done, then its restore queue goes on. */
class l_2(private val kind: Int, private val billing: Any, private val result: MRGSBillingEntities.MRGSBankPurchaseResult) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (billing as GoogleBilling).delegate.let {
                if (it.isPresent()) it.get().onReceiveFailedPurchase(result)
            }
            else -> (billing as HuaweiBilling).run {
                if (delegate.isPresent()) delegate.get().onReceiveSuccessfulPurchase(result)
                consumeRestoreQueue()
            }
        }
    }
}
