package restore;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import com.vk.auth.fullscreenpassword.CallbackAdapter;
import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.billing.RestoreConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Restores Google Play purchases: asks for the owned in-app products and subscriptions, and hands
 * all of them to RestoreConsumer once both answers are in (kind 4, the one the billing posts).
 * The answers come to the shared CallbackAdapter, which keeps the purchases of each.
 */
public final class RestoreTask implements Runnable {
    public final GoogleBilling billing;
    public final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>());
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
        CallbackAdapter listener = new CallbackAdapter(this);
        billing.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
        billing.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, listener);
    }

    /** One answer is in; after the second, the purchases go to RestoreConsumer. */
    public void onAnswer() {
        List<Purchase> all;
        synchronized (this) {
            if (--pending > 0) {
                return;
            }
            all = new ArrayList<>(purchases);
        }
        new RestoreConsumer(billing).accept(all);
    }
}
