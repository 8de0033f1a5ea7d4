package com.my.tracker.obfuscated

import games.my.mrgs.billing.AmazonBilling
import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.ProductsInfoCallback

/** Store work: kind 1 hands an Amazon products error to the delegate; kind 2 asks the Huawei store for a request's products. */
class p1_2(private val kind: Int, private val billing: Any, private val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (billing as AmazonBilling).delegate.let {
                if (it.isPresent()) it.get().onReceiveProductsError(argument as MRGSBillingEntities.MRGSBankProductsResponse)
            }
            else -> {
                val huawei = billing as HuaweiBilling
                val request = argument as MRGSBillingEntities.MRGSBankProductsRequest
                HuaweiBilling.ProductInfoFetcher(request, huawei.iapClient, ProductsInfoCallback(huawei, request)).requestNext()
            }
        }
    }
}
