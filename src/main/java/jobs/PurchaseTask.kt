package jobs

import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.PurchaseResult

/** Posted on the UI thread; kind 1 reports a Huawei purchase as pending, then the restore queue goes on. */
class PurchaseTask(private val kind: Int, private val billing: HuaweiBilling, private val result: PurchaseResult) : Runnable {
    override fun run() {
        if (kind == 1) {
            if (billing.delegate.isPresent()) billing.delegate.get().onReceivePendingPurchase(result)
            billing.consumeRestoreQueue()
        }
    }
}
