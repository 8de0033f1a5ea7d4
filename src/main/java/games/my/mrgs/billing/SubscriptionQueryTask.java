/*
 * Starts a subscription change: when run, it asynchronously queries purchases of subscription type
 * and hands the old product, new product and activity to a SubscriptionPurchaseListener, which
 * continues the flow.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

public final class SubscriptionQueryTask implements Runnable {
    public final Activity activity;
    public final SkuProductInfo oldProduct;
    public final SkuProductInfo newProduct;
    public final AsyncBillingTask helper;

    public SubscriptionQueryTask(AsyncBillingTask helper,
                                 SkuProductInfo oldProduct,
                                 SkuProductInfo newProduct,
                                 Activity activity) {
        this.helper = helper;
        this.oldProduct = oldProduct;
        this.newProduct = newProduct;
        this.activity = activity;
    }

    @Override
    public void run() {
        final GoogleBilling billing = helper.billing;
        // The billing client must already be usable here; this task does not wait for a connection
        // itself.
        billing.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                new SubscriptionPurchaseListener(helper, oldProduct, newProduct, activity));
    }
}
