package validation

import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.PurchaseQueryListener
import games.my.mrgs.billing.SkuProductInfo

/** Google Play work on the background thread; kind 1 asks for the owned purchases of a validated non-consumable, to acknowledge it. */
class PurchaseTask(private val kind: Int, private val billing: GoogleBilling, private val item: SkuProductInfo) : Runnable {
    override fun run() {
        if (kind == 1) {
            billing.billingClient.queryPurchasesAsync(if ("subs" == item.type) "subs" else "inapp", PurchaseQueryListener(billing, item))
        }
    }
}
