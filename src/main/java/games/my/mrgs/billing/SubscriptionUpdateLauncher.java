/*
 * Last step of a subscription change. It builds billing flow parameters that combine the new
 * product's sku details with the old purchase's token, then launches the flow on the held
 * activity. Only a non-zero launch response is handled here, and it is reported through
 * notifyError against the new product.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public final class SubscriptionUpdateLauncher implements Runnable {

    public final Purchase purchase;
    public final SkuProductInfo product;
    public final AsyncBillingTask helper;
    public final Activity activity;
    public final BillingResult result;

    public SubscriptionUpdateLauncher(AsyncBillingTask helper,
                                      Purchase purchase,
                                      SkuProductInfo product,
                                      Activity activity,
                                      BillingResult result) {
        this.helper = helper;

        this.purchase = purchase;
        this.product = product;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // The old purchase token tells the billing client which subscription is being replaced.
        BillingFlowParams.SubscriptionUpdateParams updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(purchase.getPurchaseToken()).setReplaceSkusProrationMode(1).build();
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(product.skuDetails).setSubscriptionUpdateParams(updateParams).build();
        GoogleBilling billing = helper.billing;
        BillingResult launchResult = billing.billingClient.launchBillingFlow(activity, flowParams);
        // Any non-zero response code counts as a failed launch.
        if (launchResult.getResponseCode() != 0) {
            billing.notifyError(MRGSBillingError.create(launchResult.getResponseCode(), "launchBillingFlow with error: " + result), product);
        }
    }
}
