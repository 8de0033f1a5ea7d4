package runners

import games.my.mrgs.billing.HuaweiBilling
import games.my.mrgs.billing.PurchaseResult
import games.my.mrgs.billing.TransactionMapper
import products.ProductItem

/** Posted on the UI thread once the server validated a consumable Huawei purchase; kind 2 reports it bought, then the restore queue goes on. */
class ConsumeTask(private val kind: Int, private val billing: HuaweiBilling, private val product: ProductItem) : Runnable {
    override fun run() {
        if (kind == 2) {
            billing.delegate.let {
                if (it.isPresent()) it.get().onReceiveSuccessfulPurchase(PurchaseResult(product.sku, product,
                    TransactionMapper.toTransaction(product), billing.payloads.get(product.sku).orElse("") as String))
            }
            billing.consumeRestoreQueue()
        }
    }
}
