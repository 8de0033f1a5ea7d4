/*
 * Runnable that opens the Google Play purchase screen for one already loaded product, using the
 * owner's BillingClient. It fills BillingFlowParams from the product's SkuDetails and from the
 * request's account and profile ids, then launches the flow on the given activity. Only a failure
 * to launch is reported here, through owner.notifyError; the purchase outcome itself does not pass
 * through this task.
 */
package games.my.mrgs.billing;

import android.app.Activity;

import games.my.mrgs.utils.MRGSUtils;

import billingutils.BillingLogger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import common.Crypto;

import games.my.mrgs.MRGSLog;

import optional.Optional;

public final class BillingFlowTask implements Runnable {

    public final GoogleBilling owner;
    public final SkuProductInfo skuProduct;
    public final MRGSBillingEntities.MRGSBankPurchaseRequest request;
    public final Optional<String> userId;
    public final Activity activity;

    public BillingFlowTask(final GoogleBilling owner, final SkuProductInfo skuProduct,
                           final MRGSBillingEntities.MRGSBankPurchaseRequest request, final Optional<String> userId,
                           final Activity activity) {
        this.owner = owner;
        this.skuProduct = skuProduct;
        this.request = request;
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public void run() {
        final GoogleBilling owner = this.owner;

        // build purchase flow
        BillingLogger.log("MRGSBilling", "purchase started");
        // SkuDetails from an earlier product query is what identifies the item to the billing
        // library.
        final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuProduct.skuDetails);

        final MRGSBillingEntities.MRGSBankPurchaseRequest request = this.request;

        // get obfuscated account id if found
        String obfuscatedAccountId = request.getObfuscatedAccountId();

        // An account id given in the request wins. Otherwise the current user id is hashed with
        // Crypto.hash, and with no user id the field stays unset.
        if (MRGSUtils.isEmpty(obfuscatedAccountId)) {
            if (MRGSUtils.isNotEmpty(userId.get())) {
                obfuscatedAccountId = Crypto.hash(userId.get());
            } else {
                obfuscatedAccountId = null;
            }
        }

        if (MRGSUtils.isNotEmpty(obfuscatedAccountId)) {
            MRGSLog.vp("setObfuscatedAccountId: " + obfuscatedAccountId);
            builder.setObfuscatedAccountId(obfuscatedAccountId);
        }

        // get obfuscated profile id if found
        if (MRGSUtils.isNotEmpty(obfuscatedAccountId) && MRGSUtils.isNotEmpty(request.getObfuscatedProfileId())) {
            // A profile id is only attached when an account id was set as well, so a request with
            // a profile id but no account id and no user gets neither field.
            MRGSLog.vp("setObfuscatedProfileId: " + request.getObfuscatedProfileId());
            builder.setObfuscatedProfileId(request.getObfuscatedProfileId());
        }

        final BillingFlowParams params = builder.build();
        final Activity activity = this.activity;
        final SkuProductInfo skuProduct = this.skuProduct;

        // call flow
        final BillingResult result = owner.billingClient.launchBillingFlow(activity, params);
        // OK means only that the dialog was shown. Any other code becomes an MRGSBillingError with
        // that same code, preferring the library's debug message; for example, code 7 with an
        // empty message gives "launchBillingFlow with responseCode: 7".
        final int responseCode = result.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            final String debugMessage = result.getDebugMessage();
            final String error;
            if (MRGSUtils.isNotEmpty(debugMessage)) {
                error = "launchBillingFlow with debugMessage: " + debugMessage;
            } else {
                error = "launchBillingFlow with responseCode: " + responseCode;
            }
            owner.notifyError(MRGSBillingError.create(responseCode, error), skuProduct);
        }
    }
}
