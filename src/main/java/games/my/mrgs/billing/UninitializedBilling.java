/*
 * Keeps only a delegate. Every purchase-like call, redeemPromoCode included, is reported to it as
 * a failed purchase with error code 0, and a product request is reported as a products error.
 * These delegate calls run at once on the caller's thread, without being posted.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;

import java.util.Collections;
import java.util.List;

/**
 * Fallback billing used before a store is initialized: every call is logged and answered
 * with an error or an empty result.
 */
public final class UninitializedBilling extends MRGSBilling {

    /**
     * Starts as the shared EMPTY instance, so calls made before setDelegate report nothing.
     */
    public optional.Optional<MRGSBillingDelegate> delegate =
            (optional.Optional<MRGSBillingDelegate>) optional.Optional.EMPTY;

    /**
     * Return name of in app payment system currently used
     *
     * @return payment system name
     */
    @Override
    public String getBillingName() {
        MRGSLog.function();
        warnNotInitialized();
        return "unknown";
    }

    @Override
    public boolean isBillingAvailable(@NonNull Context context) {
        MRGSLog.function();
        warnNotInitialized();
        return false;
    }

    @Override
    public void autoRestoreTransactions(boolean enable) {
        MRGSLog.function();
        warnNotInitialized();
    }

    /**
     * Replaces previously used delegate with new one
     *
     * @param delegate new delegate
     */
    @Override
    public void setDelegate(@NonNull MRGSBillingDelegate delegate) {
        MRGSLog.function();
        warnNotInitialized();
        // Logs the warning but still stores the delegate, so later calls on this object can report
        // their failures to it.
        this.delegate = optional.Optional.ofNullable(delegate);
    }

    @Override
    public void buyItem(String sku) {
        MRGSLog.function();
        warnNotInitialized();
        failPurchase(sku, "");
    }

    @Override
    public void buyItem(String sku, String localData) {
        MRGSLog.function();
        warnNotInitialized();
        failPurchase(sku, localData);
    }

    @Override
    public void buyItem(final MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest) {
        MRGSLog.function();
        warnNotInitialized();
        // The request must not be null, since its product id is read here.
        failPurchase(purchaseRequest.getProductId(), "");
    }

    @Override
    public void requestProductsInfo(final MRGSBillingEntities.MRGSBankProductsRequest itemsList) {
        MRGSLog.function();
        warnNotInitialized();
        // With no delegate, the request is dropped after the log line.
        if (null != delegate && delegate.isPresent()) {
            MRGSBillingError error = MRGSBillingError.create(0, "billing wasn't initialized");
            final ProductsResponse response = new ProductsResponse(error);
            final MRGSBillingDelegate productsDelegate = delegate.get();
            productsDelegate.onReceiveProductsError(response);
        }
    }

    @Override
    public void openSubscriptionManager(Activity activity) {
        MRGSLog.function();
        warnNotInitialized();
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.function();
        warnNotInitialized();
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        warnNotInitialized();
        return Collections.emptyList();
    }

    @Override
    public MRGSBillingProduct getProductInfo(String sku) {
        MRGSLog.function();
        warnNotInitialized();
        return null;
    }

    @Override
    public void isBillingAvailable(@NonNull Context context,
                                   @Nullable MRGSBilling.MRGSBillingAvailableCallback callback) {
        MRGSLog.function();
        warnNotInitialized();
        if (null == callback) {
            return;
        }
        // Always reports false; a null callback is skipped.
        callback.onAvailable(false);
    }

    @Override
    public void redeemPromoCode(String code) {
        MRGSLog.function();
        warnNotInitialized();
        // The promo code is passed as the sku of the failed result, so the delegate sees it
        // through getProductId.
        failPurchase(code, "");
    }

    public static void warnNotInitialized() {
        MRGSLog.d("billing wasn't initialized");
    }

    /**
     * Builds a result with no product or transaction, holding only the sku, the error and
     * localData as the payload. Only buyItem(String, String) passes a caller's payload; the other
     * callers pass an empty one.
     */
    public void failPurchase(String sku, String localData) {
        if (null != delegate && delegate.isPresent()) {
            MRGSBillingError error = MRGSBillingError.create(0,
                    "billing wasn't initialized");
            final PurchaseResult result = new PurchaseResult(sku, null, error, localData);
            final MRGSBillingDelegate purchaseDelegate = delegate.get();
            purchaseDelegate.onReceiveFailedPurchase(result);
        }
    }
}
