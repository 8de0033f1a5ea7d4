/*
 * Forwards every billing operation to a replaceable inner billing object, which starts as an
 * UninitializedBilling. Plain billing methods are passed straight through. The callback, lifecycle
 * and invoke hooks are forwarded only when the current inner object also implements that
 * interface, and are otherwise ignored without any error. Swapping the field therefore redirects
 * all later calls without callers holding a new reference.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.MRGSMap;

import java.util.List;

public final class DelegatingBilling extends MRGSBilling implements
        Callback,
        BillingLifecycle,
        BillingCallback {

    /**
     * This field is public and mutable, and every forwarding method reads it at call time.
     * Starting from an UninitializedBilling means calls made before setup reach a real object
     * instead of a null reference.
     */
    public MRGSBilling delegate = new UninitializedBilling();

    @Override
    public final void onFailure(int code, String error, String payload, MRGSMap metadata) {
        // Failure results are lost when the current inner object does not implement
        // BillingCallback.
        if (delegate instanceof BillingCallback) {
            ((BillingCallback) delegate).onFailure(code, error, payload, metadata);
        }
    }

    @Override
    public final void autoRestoreTransactions(boolean restore) {
        delegate.autoRestoreTransactions(restore);
    }

    @Override
    public final void onSuccess(MRGSMap jsonData, String sku, String signature) {
        if (delegate instanceof BillingCallback) {
            ((BillingCallback) delegate).onSuccess(jsonData, sku, signature);
        }
    }

    @Override
    public final void buyItem(String productId) {
        delegate.buyItem(productId);
    }

    @Override
    public final void invoke() {
        if (delegate instanceof Callback) {
            ((Callback) delegate).invoke();
        }
    }

    /**
     * The cast is unchecked, so the caller picks T. A wrong choice fails with ClassCastException
     * where the caller uses the result, not inside this method.
     */
    public final <T extends MRGSBilling> T getDelegate() {
        return (T) delegate;
    }

    @Override
    public final String getBillingName() {
        return delegate.getBillingName();
    }

    @Override
    public final List<MRGSBillingProduct> getLoadedProducts() {
        return delegate.getLoadedProducts();
    }

    @Override
    public final MRGSBillingProduct getProductInfo(String productId) {
        return delegate.getProductInfo(productId);
    }

    @Override
    public final boolean isBillingAvailable(Context context) {
        return delegate.isBillingAvailable(context);
    }

    @Override
    public final void onStart() {
        // Lifecycle events reach the inner object only if it implements BillingLifecycle, so an
        // UninitializedBilling at start time gets no onStart.
        if (delegate instanceof BillingLifecycle) {
            ((BillingLifecycle) delegate).onStart();
        }
    }

    @Override
    public final void onStop() {
        if (delegate instanceof BillingLifecycle) {
            ((BillingLifecycle) delegate).onStop();
        }
    }

    @Override
    public final void openSubscriptionManager(Activity activity) {
        delegate.openSubscriptionManager(activity);
    }

    @Override
    public final void redeemPromoCode(String promoCode) {
        delegate.redeemPromoCode(promoCode);
    }

    @Override
    public final void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest request) {
        delegate.requestProductsInfo(request);
    }

    @Override
    public final void restoreTransaction() {
        delegate.restoreTransaction();
    }

    @Override
    public final void setDelegate(MRGSBillingDelegate delegate) {
        // The MRGSBillingDelegate is handed to whichever inner object is current. An inner object
        // installed afterwards does not receive it unless setDelegate is called again.
        this.delegate.setDelegate(delegate);
    }

    @Override
    public final void buyItem(String product, String payload) {
        delegate.buyItem(product, payload);
    }

    @Override
    public final void isBillingAvailable(Context context, MRGSBilling.MRGSBillingAvailableCallback callback) {
        delegate.isBillingAvailable(context, callback);
    }

    @Override
    public final void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        delegate.buyItem(request);
    }
}
