/*
 * Receives owned purchases from a restore and adds them to the owner's pending queue. An empty
 * queue ends the restore by clearing its running flag and posting completion. Otherwise each
 * pending purchase is handed to the owner for processing.
 */
package games.my.mrgs.billing;

import com.huawei.hms.iap.entity.PurchaseResultInfo;

import games.my.mrgs.MRGSLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RestoreTransactionsCallback implements OwnedPurchasesCallback {

    public final HuaweiBilling owner;

    public RestoreTransactionsCallback(HuaweiBilling owner) {
        this.owner = owner;
    }

    @Override
    public final void onPurchasesLoaded(ArrayList<PurchaseResultInfo> results) {
        HuaweiBilling.getPendingPurchases(owner).addAll(results);
        // The check is on the whole pending queue, not just this batch, so earlier unprocessed
        // entries also keep the restore open.
        if (HuaweiBilling.getPendingPurchases(owner).isEmpty()) {
            MRGSLog.d("restoreTransaction list is empty");

            // The running flag is cleared before completion is posted, so a new restore can start
            // once listeners are told.
            HuaweiBilling.clearRestoreRunning(owner);
            HuaweiBilling.postRestoreDone(owner);
        } else {
            // Every queued purchase is processed, including ones left from earlier batches.
            for (PurchaseResultInfo p: (ConcurrentLinkedQueue<PurchaseResultInfo>) HuaweiBilling.getPendingPurchases(owner)) {
                HuaweiBilling.processPurchase(owner, p);
            }
        }
    }
}
