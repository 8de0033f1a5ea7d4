/*
 * Handles the Play Billing answer to acknowledging one purchase. On success it adds the purchase's
 * history entry to the shared history if the entry has a transaction id, saves the whole entry
 * list, and then passes the billing object's stored purchase result to sendPurchaseResult. On any
 * other response code it reports an error for the requested product, built from that code.
 * PurchaseQueryListener creates it when the purchase it found is not yet acknowledged.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSUtils;

import tracking.PurchaseHistoryEntry;
import tracking.PurchaseHistory;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public final GoogleBilling billing;
    public final PurchaseHistoryEntry purchase;
    public final SkuProductInfo request;

    public AcknowledgeListener(GoogleBilling billing, PurchaseHistoryEntry purchase, SkuProductInfo request) {
        this.billing = billing;
        this.purchase = purchase;
        this.request = request;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        GoogleBilling billing = this.billing;
        // Response code 0 is the billing library's OK code.
        if (billingResult.getResponseCode() == 0) {
            PurchaseHistory history = billing.purchaseHistory;
            PurchaseHistoryEntry record = this.purchase;
            // The add and the save happen under the history's lock, so another writer that takes
            // the same lock cannot change the list between them.
            synchronized (history) {
                if (MRGSUtils.isNotEmpty(record.transactionId)) {
                    history.entries.add(record);
                    PurchaseHistory.save(history.entries);
                }
            }

            billing.sendPurchaseResult(billing.purchaseResult);
        } else {
            SkuProductInfo productInfo = this.request;
            billing.notifyError(MRGSBillingError.create(billingResult.getResponseCode(), "onAcknowledgePurchaseResponse with error: " + billingResult), productInfo);
        }
    }

}
