/*
 * Continues a subscription change once owned subscriptions have been queried. It finds the
 * purchase that holds the old product's sku. If that purchase exists, it queues a
 * SubscriptionUpdateLauncher for the new product to run when the billing client is connected. A
 * failed query or a missing old purchase is reported through notifyError against the old product.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import billingutils.BillingLogger;

import optional.Optional;

public final class SubscriptionPurchaseListener implements PurchasesResponseListener {
    public final SkuProductInfo oldProduct;
    public final SkuProductInfo newProduct;
    public final AsyncBillingTask helper;
    public final Activity activity;

    public SubscriptionPurchaseListener(AsyncBillingTask helper,
                                        SkuProductInfo oldProduct,
                                        SkuProductInfo newProduct,
                                        Activity activity) {
        this.helper = helper;

        this.oldProduct = oldProduct;
        this.newProduct = newProduct;
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result,
                                         List<Purchase> purchases) {
        GoogleBilling billing = helper.billing;
        // Only response code 0 is treated as a successful query; any other code goes to the error
        // report at the end.
        if (result.getResponseCode() == 0) {
            // Find the active purchase of the subscription being replaced
            String oldSku = oldProduct.sku;
            Optional oldPurchase = Optional.EMPTY;
            // The first purchase whose sku list contains the old sku is used; later matches are
            // ignored.
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains(oldSku)) {
                    oldPurchase = Optional.of(purchase);
                    break;
                }
            }
            if (!oldPurchase.isPresent()) {
                // Code 3 is reported because without the old purchase there is no token to
                // replace.
                billing.notifyError(MRGSBillingError.create(3, "queryPurchases cannot return purchase token for old subscription"), oldProduct);
                return;
            }
            Purchase purchase = (Purchase) oldPurchase.get();
            // The new product is tracked before the launch is queued.
            BillingLogger.getInstance().track(newProduct.sku, newProduct.deprecatedValue);
            billing.runWhenConnected(new SubscriptionUpdateLauncher(helper, purchase, newProduct, activity, result));
            return;
        }
        billing.notifyError(MRGSBillingError.create(result.getResponseCode(), "queryPurchases with error: " + result), oldProduct);
    }
}
