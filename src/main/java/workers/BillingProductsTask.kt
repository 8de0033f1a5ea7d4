package workers

import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.ProductsResponse

/** Posted on the UI thread; kind 2 hands a Huawei products request's error to the delegate. */
class BillingProductsTask(private val kind: Int, private val billing: HuaweiBilling, private val response: ProductsResponse) : Runnable {
    override fun run() {
        if (kind == 2 && billing.delegate.isPresent()) {
            billing.delegate.get().onReceiveProductsError(response)
        }
    }
}
