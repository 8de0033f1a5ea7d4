package games.my.mrgs.billing;

import billingutils.PurchaseRecord;
import billingutils.PurchaseRecordStore;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import games.my.mrgs.MRGSUsers;

import io.sentry.SentryLevel;
import io.sentry.n1_2;
import io.sentry.o1_2;

import java.util.Iterator;
import java.util.List;

import optional.OptionalValue;

/**
 * The owner and payload are cast differently depending on which callback runs, so each use must
 * pass matching objects.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener, o1_2 {
    public final Object owner;
    public final Object payload;

    public PurchaseQueryListener(Object owner, Object payload) {
        super();
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void e(n1_2 scope) {
        io.sentry.android.core.internal.gestures.c_2 gestureListener = (io.sentry.android.core.internal.gestures.c_2) this.owner;
        io.sentry.i0_2 transaction = (io.sentry.i0_2) this.payload;
        // Binds the payload to the scope only when none is bound yet; otherwise it logs at debug
        // level and keeps the existing one.
        synchronized (scope.n) {
            if (scope.b == null) {
                synchronized (scope.n) {
                    scope.b = transaction;
                }
            } else {
                gestureListener.c.getLogger().d(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", new Object[]{transaction.getName()});
            }
            return;
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        GoogleBilling billing = (GoogleBilling) this.owner;
        SkuProductInfo productInfo = (SkuProductInfo) this.payload;
        if (billingResult.getResponseCode() == 0) {
            String sku = productInfo.sku;
            OptionalValue found = OptionalValue.EMPTY;
            Iterator itr = list.iterator();

            // Takes the first purchase whose sku matches; any later duplicates are ignored.
            while (itr.hasNext()) {
                Object next = itr.next();
                if (GoogleBilling.getSku((Purchase) next).equals(sku)) {
                    found = OptionalValue.of(next);
                    break;
                }
            }

            if (!found.isPresent()) {
                billing.notifyError(MRGSBillingError.create(1, "Couldn't find purchase."), productInfo);
            } else {
                Purchase purchase = (Purchase) found.get();
                String orderId = androidx.compose.animation.core.r_2.z(purchase.getOrderId()) ? purchase.getOrderId() : "";
                String currentUserId = (String) MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
                PurchaseRecord record = new PurchaseRecord(orderId, currentUserId);
                // A purchase that is already acknowledged is recorded and reported at once.
                // Otherwise it is acknowledged first, and AcknowledgeListener records it on
                // success.
                if (purchase.isAcknowledged()) {
                    PurchaseRecordStore history = billing.purchaseHistory;
                    // The record is saved under the history lock before the result is sent.
                    // AcknowledgeListener does the same, so keep both paths in step.
                    synchronized (history) {
                        if (androidx.compose.animation.core.r_2.z(record.orderId)) {
                            history.records.add(record);
                            PurchaseRecordStore.save(history.records);
                        }
                    }

                    billing.sendPurchaseResult(billing.purchaseResult);
                } else {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().
                            setPurchaseToken(purchase.getPurchaseToken()).build();

                    AcknowledgeListener listener = new AcknowledgeListener(billing, record, productInfo);
                    billing.billingClient.acknowledgePurchase(params, listener);
                }
            }

        } else {
            billing.notifyError(MRGSBillingError.fromResponseCode(billingResult.getResponseCode(), "queryPurchases with error: " + billingResult), productInfo);
        }
    }
}
