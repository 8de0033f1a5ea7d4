/*
 * Starts an asynchronous query of in-app purchases on the billing client, passing the billing
 * object and the requested product to a PurchaseQueryCallback that receives the answer.
 */
package games.my.mrgs.billing;

import app.auth2.PurchaseQueryCallback;

public final class PurchaseQueryTask implements Runnable {
    public final GoogleBilling billing;
    public final SkuProductInfo request;

    public PurchaseQueryTask(GoogleBilling billing, SkuProductInfo request) {
        this.billing = billing;
        this.request = request;
    }

    @Override
    public final void run() {
        GoogleBilling billing = this.billing;
        PurchaseQueryCallback purchaseQueryListener = new PurchaseQueryCallback(billing, this.request);
        billing.billingClient.queryPurchasesAsync("inapp", purchaseQueryListener);
    }

}
