/*
 * Passes a failed purchase result to the HuaweiBilling delegate, if one is set, then calls
 * consumeRestoreQueue. The billing given must be a HuaweiBilling, or run throws
 * ClassCastException.
 */
package games.my.mrgs.billing;

public final class PurchaseFailureTask implements Runnable {

    public final Object billing;
    public final Object result;

    public PurchaseFailureTask(Object billing,
                               PurchaseResult result) {
        this.billing = billing;
        this.result = result;
    }

    @Override
    public void run() {
        final HuaweiBilling huaweiBilling = (HuaweiBilling) billing;
        final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult =
                (MRGSBillingEntities.MRGSBankPurchaseResult) result;
        if (huaweiBilling.delegate.isPresent()) {
            huaweiBilling.delegate.get().onReceiveFailedPurchase(purchaseResult);
        }
        huaweiBilling.consumeRestoreQueue();
    }
}
