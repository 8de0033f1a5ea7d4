/*
 * Reports a failed Samsung purchase of one product id to the client's delegate. When run, it logs
 * the failure and looks up the loaded product. If the product is found, its sku is removed from
 * the client's pending set; if not, the whole set is cleared. The message becomes the logger's
 * last error. If a delegate is present, it receives a purchase result that carries a transaction
 * mapped from the product and an error built from the stored code and message.
 */
package games.my.mrgs.billing;

import billingutils.BillingLogger;

public final class FailedPurchaseTask implements Runnable {
    public final SamsungBilling client;
    public final String productId;
    public final String message;
    public final int errorCode;

    public FailedPurchaseTask(SamsungBilling client, String productId, String message, int errorCode) {
        this.client = client;
        this.productId = productId;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        SamsungBilling client = this.client;
        String sku = this.productId;
        BillingLogger.log("MRGSSamsungBilling", "request fail for item: " + sku);

        Product product;
        try {
            product = (Product) client.getProductInfo(sku);
            if (product != null) {
                client.pendingSkus.remove(product.sku);
            } else {
                product = new Product();
                client.pendingSkus.clear();
            }
        } catch (NullPointerException e) {
            product = new Product();
            client.pendingSkus.clear();
        }

        BillingLogger logger = BillingLogger.getInstance();
        String message = this.message;
        logger.setLastError(message);
        if (client.delegate.isPresent()) {
            Transaction bankTransaction = TransactionMapper.toTransaction(product);
            // instanceof is false for null, so the raw result is copied only when the mapper
            // returned a transaction.
            if (bankTransaction instanceof Transaction) {
                bankTransaction.rawPurchaseResult = product.rawPurchaseResult;
            }

            MRGSBillingError error = MRGSBillingError.create(this.errorCode, message);
            PurchaseResult bankPurchaseResult = new PurchaseResult(product.sku, product, bankTransaction, error, product.deprecatedValue);
            client.delegate.get().onReceiveFailedPurchase(bankPurchaseResult);
        }

    }
}
