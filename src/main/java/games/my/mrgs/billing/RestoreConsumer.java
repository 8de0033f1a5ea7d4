/*
 * Receives the purchase list found during a restore. An empty list ends the restore: the restoring
 * flag is cleared and an ArchiveRunnable is posted for the billing object. Otherwise the purchases
 * are appended to the pending list.
 */
package games.my.mrgs.billing;

import com.android.billingclient.api.Purchase;

import app.tasks.ArchiveRunnable;
import common.Dispatcher;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.optional.Consumer;

import java.util.List;


public final class RestoreConsumer implements Consumer {
    public final GoogleBilling billing;

    public RestoreConsumer(GoogleBilling billing) {
        this.billing = billing;
    }

    @Override
    public final void accept(Object o) {
        GoogleBilling billing = this.billing;
        List purchases = (List) o;
        if (purchases.isEmpty()) {
            MRGSLog.d("restoreTransaction list is empty");
            billing.restoring = false;
            Dispatcher.post(new ArchiveRunnable(billing, 4));
        } else {
            billing.pendingPurchases.addAll(purchases);
            // Every pending entry is processed, including any left from earlier, not only the
            // purchases just added.
            for (Purchase purchase : billing.pendingPurchases) {
                billing.processPurchase(purchase);
            }
        }
    }
}
