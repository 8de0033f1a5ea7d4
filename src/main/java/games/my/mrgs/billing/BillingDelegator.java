/*
 * Routes every billing call unchanged to whichever MRGSBilling object sits in delegate, so the
 * concrete backend can be swapped behind one MRGSMyGamesBilling instance. No method adds checks or
 * state of its own, and each result comes straight from the current delegate.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public final class BillingDelegator extends MRGSMyGamesBilling {

    /**
     * Starts as UninitializedBilling, so calls made before a real backend is assigned still reach
     * an object rather than null. The field is public and can be reassigned from outside, and
     * every forwarder reads it at call time, so a swap takes effect on the next call.
     */
    public MRGSBilling delegate = new UninitializedBilling();

    @Override
    public final void setDelegate(MRGSBillingDelegate delegate) {
        // The listener goes to the delegate present now and no copy is kept here, so after
        // delegate is replaced the new backend has no listener until setDelegate is called again.
        this.delegate.setDelegate(delegate);
    }

    @Override
    public final boolean isBillingAvailable(Context context) {
        return delegate.isBillingAvailable(context);
    }

    @Override
    public final void isBillingAvailable(Context context, MRGSBillingAvailableCallback callback) {
        delegate.isBillingAvailable(context, callback);
    }

    @Override
    public final void restoreTransaction() {
        delegate.restoreTransaction();
    }

    @Override
    public final void buyItem(String productId) {
        delegate.buyItem(productId);
    }

    @Override
    public final void buyItem(String productId, String developerPayload) {
        delegate.buyItem(productId, developerPayload);
    }

    @Override
    public final void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest productRequestWithInfo) {
        delegate.buyItem(productRequestWithInfo);
    }

    @Override
    public final void redeemPromoCode(String promocode) {
        delegate.redeemPromoCode(promocode);
    }

    @Override
    public final void openSubscriptionManager(Activity activity) {
        delegate.openSubscriptionManager(activity);
    }

    @Override
    public final MRGSBillingProduct getProductInfo(String productId) {
        return delegate.getProductInfo(productId);
    }

    @Override
    public final List<MRGSBillingProduct> getLoadedProducts() {
        return delegate.getLoadedProducts();
    }

    @Override
    public final void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest productsRequest) {
        delegate.requestProductsInfo(productsRequest);
    }

    @Override
    public final String getBillingName() {
        return delegate.getBillingName();
    }

    @Override
    public final void autoRestoreTransactions(boolean isEnabled) {
        delegate.autoRestoreTransactions(isEnabled);
    }
}
