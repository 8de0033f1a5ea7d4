package restore;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.billing.RestoreConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores Google Play purchases: asks for the owned in-app products and subscriptions, and hands
 * all of them to RestoreConsumer once both answers are in (kind 4, the one the billing posts).
 */
public final class RestoreTask implements Runnable, PurchasesResponseListener {
    public final GoogleBilling billing;
    private final List<Purchase> purchases = new ArrayList<>();
    private final int kind;
    private int pending = 2;

    public RestoreTask(GoogleBilling billing, int kind) {
        this.billing = billing;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 4) {
            return;
        }
        billing.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
        billing.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        List<Purchase> all;
        synchronized (this) {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                purchases.addAll(list);
            } else {
                MRGSLog.d("RestoreTask restoreTransaction, failed cause: " + result.getDebugMessage());
            }
            if (--pending > 0) {
                return;
            }
            all = new ArrayList<>(purchases);
        }
        new RestoreConsumer(billing).accept(all);
    }
}
