package games.my.mrgs.billing;

import billingutils.PurchaseRecord;
import billingutils.PurchaseRecordStore;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Records the purchase only after a successful acknowledgement, then sends the result.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public final GoogleBilling billing;
    public final PurchaseRecord purchase;
    public final SkuProductInfo request;

    public AcknowledgeListener(GoogleBilling billing, PurchaseRecord purchase, SkuProductInfo request) {
        this.billing = billing;
        this.purchase = purchase;
        this.request = request;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        GoogleBilling billing = this.billing;
        if (billingResult.getResponseCode() == 0) {
            PurchaseRecordStore history = billing.purchaseHistory;
            PurchaseRecord record = this.purchase;
            // Add and save stay under one lock, so concurrent acknowledgements cannot interleave
            // their writes.
            synchronized (history) {
                if (androidx.compose.animation.core.r_2.z(record.orderId)) {
                    history.records.add(record);
                    PurchaseRecordStore.save(history.records);
                }
            }

            billing.sendPurchaseResult(billing.purchaseResult);
        } else {
            SkuProductInfo productInfo = this.request;
            billing.notifyError(MRGSBillingError.fromResponseCode(billingResult.getResponseCode(), "onAcknowledgePurchaseResponse with error: " + billingResult), productInfo);
        }
    }

}
