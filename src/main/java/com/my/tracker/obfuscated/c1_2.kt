package com.my.tracker.obfuscated

import android.content.Context
import com.my.tracker.MyTracker
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.MyGamesBilling
import games.my.mrgs.utils.optional.Consumer

/** Kind 1 hands the web store's products to the delegate (UI thread); kind 2 gives the tracker's instance id (background). */
class c1_2(private val kind: Int, private val first: Any, private val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (first as MyGamesBilling).delegate?.onReceiveProductsResponse(second as MRGSBillingEntities.MRGSBankProductsResponse)
            else -> (second as Consumer<String>).accept(MyTracker.getInstanceId(first as Context))
        }
    }
}
