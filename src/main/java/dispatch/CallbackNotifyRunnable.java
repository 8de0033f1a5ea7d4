/*
 * Runs one of three deferred notifications chosen by kind, casting its two payload objects to the
 * types that branch expects. Kind 0 tells the owner's listener that a decoder was enabled, with
 * its counters. Kind 1 hands a cancelled purchase to the billing delegate. Any other kind reports
 * an error to an API callback.
 */
package dispatch;

import games.my.mrgs.billing.MRGSBillingDelegate;
import games.my.mrgs.billing.MRGSBillingEntities;
import games.my.mrgs.billing.MyGamesBilling;

import api.ApiCallback;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;

public final class CallbackNotifyRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackNotifyRunnable(int kind, Object o1, Object o2) {
        this.kind = kind;
        this.first = o1;
        this.second = o2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LifecycleOwner.Dispatcher owner = (LifecycleOwner.Dispatcher) this.first;
                DecoderCounters listener = (DecoderCounters) this.second;
                owner.getClass();
                int sdkInt = Util.SDK_INT;
                owner.listener.onEnabled(listener);
                break;
            case 1:
                MyGamesBilling billing = (MyGamesBilling) this.first;
                MRGSBillingEntities.MRGSBankPurchaseResult result = (MRGSBillingEntities.MRGSBankPurchaseResult) this.second;
                MRGSBillingDelegate delegate = billing.delegate;
                // A billing object without a delegate drops the cancelled purchase and reports
                // nothing.
                if (delegate != null) {
                    delegate.onReceiveCancelledPurchase(result);
                }
                break;
            // Any kind other than 0 or 1 lands here; the request branch of PurchaseTaskRunnable
            // posts kind 2 with the callback and the thrown error.
            default:
                ApiCallback callback = (ApiCallback) this.first;
                Throwable error = (Throwable) this.second;
                if (callback != null) {
                    callback.onError(error);
                }
                break;
        }
    }
}
