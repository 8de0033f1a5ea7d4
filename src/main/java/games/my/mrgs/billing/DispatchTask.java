/*
 * Runs one deferred billing step chosen by kind. A kind of 0 passes a HuaweiBilling purchase
 * result to proceedPurchase, and any other value reports a failed purchase to the delegate of a
 * FacebookCloudBilling. The billing and result are cast when run is called, so the kind must match
 * the objects given to the constructor, or run throws ClassCastException.
 */
package games.my.mrgs.billing;

import com.huawei.hms.iap.entity.PurchaseResultInfo;

public final class DispatchTask implements Runnable {

    public final Object result;

    public final MRGSBilling billing;

    public final int kind;

    public DispatchTask(MRGSBilling billing,
                        Object result,
                        int kind) {
        this.kind = kind;
        this.billing = billing;
        this.result = result;
    }

    private void processResult() {
        ((HuaweiBilling) billing).proceedPurchase((PurchaseResultInfo) result);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                processResult();
                break;
            default:
                final FacebookCloudBilling b = (FacebookCloudBilling) billing;
                final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult = (MRGSBillingEntities.MRGSBankPurchaseResult) result;
                if (b.delegate.isPresent()) {
                    b.delegate.get().onReceiveFailedPurchase(purchaseResult);
                }

                // During a restore, each failed result takes one entry off pendingCallbacks. The
                // result that empties the queue ends the restore and posts the completion.
                if (b.restoring) {
                    b.pendingCallbacks.poll();
                    if (b.pendingCallbacks.isEmpty()) {
                        b.restoring = false;
                        common.Dispatcher.post(() -> {
                            if (b.delegate.isPresent()) {
                                b.delegate.get().onTransactionsRestoreCompleted();
                            }
                        });
                    }
                }
                break;
        }
    }
}
