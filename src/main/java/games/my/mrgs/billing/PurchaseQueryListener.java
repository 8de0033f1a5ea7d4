/*
 * Serves as two callbacks that share an owner and a payload typed as Object and cast per role. As
 * a Sentry scope callback, the payload is a transaction that is bound to the scope unless one is
 * already there. As a purchases-query listener, the owner is a GoogleBilling and the payload is
 * the requested product. The query path finds the purchase with a matching sku and builds a
 * history entry from its order id and the current user id. If the purchase is already
 * acknowledged, the entry is recorded and the stored result is sent; otherwise the purchase is
 * acknowledged first through AcknowledgeListener, which does the same on success.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSUtils;

import tracking.PurchaseHistoryEntry;
import tracking.PurchaseHistory;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import games.my.mrgs.MRGSUsers;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.ScopeCallback;
import io.sentry.SentryLevel;

import java.util.Iterator;
import java.util.List;

import optional.Optional;

/**
 * Each instance can serve only one role, since the two methods cast the payload differently and
 * the wrong cast throws ClassCastException.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener, ScopeCallback {
    public final Object owner;
    public final Object payload;

    public PurchaseQueryListener(Object owner, Object payload) {
        super();
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run(IScope scope) {
        ITransaction transaction = (ITransaction) this.payload;
        // The scope lock makes the check and the set one step, so a transaction bound by another
        // thread in between is not replaced; the inner lock re-enters the same monitor.
        synchronized (scope) {
            if (scope.getTransaction() == null) {
                synchronized (scope) {
                    scope.setTransaction(transaction);
                }
            } else {
                // An existing transaction is kept and only a debug line is logged.
                scope.getOptions().getLogger().log(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", new Object[]{transaction.getName()});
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
            Optional found = Optional.EMPTY;
            Iterator itr = list.iterator();

            while (itr.hasNext()) {
                Object next = itr.next();
                // The first purchase with a matching sku wins, and later matches are ignored.
                if (GoogleBilling.getSku((Purchase) next).equals(sku)) {
                    found = Optional.of(next);
                    break;
                }
            }

            if (!found.isPresent()) {
                // No purchase for the requested sku is reported as an error with code 1 for that
                // product.
                billing.notifyError(MRGSBillingError.create(1, "Couldn't find purchase."), productInfo);
            } else {
                Purchase purchase = (Purchase) found.get();
                // An order id that isNotEmpty rejects becomes an empty string, and a missing user
                // id also becomes empty.
                String orderId = MRGSUtils.isNotEmpty(purchase.getOrderId()) ? purchase.getOrderId() : "";
                String currentUserId = (String) MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
                PurchaseHistoryEntry record = new PurchaseHistoryEntry(orderId, currentUserId);
                // An already acknowledged purchase is recorded and reported at once. Otherwise the
                // same steps wait for a successful acknowledgement in AcknowledgeListener, and a
                // failed one reports an error instead.
                if (purchase.isAcknowledged()) {
                    PurchaseHistory history = billing.purchaseHistory;
                    synchronized (history) {
                        if (MRGSUtils.isNotEmpty(record.transactionId)) {
                            history.entries.add(record);
                            PurchaseHistory.save(history.entries);
                        }
                    }

                    // sendPurchaseResult receives the billing object's stored result, not one
                    // built from this purchase.
                    billing.sendPurchaseResult(billing.purchaseResult);
                } else {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().
                            setPurchaseToken(purchase.getPurchaseToken()).build();

                    AcknowledgeListener listener = new AcknowledgeListener(billing, record, productInfo);
                    billing.billingClient.acknowledgePurchase(params, listener);
                }
            }

        } else {
            // A failed query passes the library's response code on in the error for the requested
            // product.
            billing.notifyError(MRGSBillingError.create(billingResult.getResponseCode(), "queryPurchases with error: " + billingResult), productInfo);
        }
    }
}
