package tasks

import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.RestoreTransactionsCallback

/** Huawei billing work run on the background thread; kind 3 asks the store for the owned purchases to restore. */
class QueuedTask(private val billing: HuaweiBilling, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) {
            HuaweiBilling.OwnedPurchasesFetcher(billing.iapClient, RestoreTransactionsCallback(billing)).requestNext()
        }
    }
}
