package actions

import games.my.mrgs.MRGService
import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.MRGSBilling

/** Queued until the Huawei store's connection attempt; kind 2 answers whether billing is available. */
class BillingAvailableTask(private val kind: Int, private val billing: HuaweiBilling, private val callback: MRGSBilling.MRGSBillingAvailableCallback?) : Runnable {
    override fun run() {
        if (kind == 2) {
            callback?.onAvailable(billing.isBillingAvailable(MRGService.getAppContext()))
        }
    }
}
