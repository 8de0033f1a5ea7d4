/*
 * Runs one billing step chosen by kind. Only kind 1 acts, and only while the billing delegate is
 * present; otherwise run does nothing.
 */
package tasks

import games.my.mrgs.billing.FacebookCloudBilling
import games.my.mrgs.billing.PurchaseResult
import games.my.mrgs.billing.TransactionMapper
import products.CloudProduct

/** Facebook Cloud billing work; kind 1 reports a validated purchase bought. */
class IndexedTask(private val kind: Int, private val billing: FacebookCloudBilling, private val transaction: CloudProduct) : Runnable {
    override fun run() {
        if (kind == 1 && billing.delegate.isPresent()) {
            // The purchase result's extra value is the one stored under the product's SKU, if any.
            billing.delegate.get().onReceiveSuccessfulPurchase(PurchaseResult(transaction.sku, transaction,
                TransactionMapper.toTransaction(transaction), billing.extraStorage.get(transaction.sku).orElse("") as String))
        }
    }
}
