/*
 * Delivers one captured billing result to a store's delegate when run, with the integer task type
 * choosing which store class and which delegate callback to use. Type 0 casts the billing object
 * to FacebookCloudBilling and reports a products error, while any other type casts it to
 * HuaweiBilling and reports a cancelled purchase. The caller must pass a billing object and data
 * that match the chosen type, or the casts throw ClassCastException.
 */
package games.my.mrgs.billing;

// Generic task for MRGSBilling delegate callbacks
public final class BillingCallbackTask implements Runnable {
    public final int taskType;
    public final MRGSBilling billing;
    public final Object capturedData;

    /**
     * The argument order (billing, data, type) differs from the field order, so callers such as
     * HuaweiBilling pass `new BillingCallbackTask(this, result, 1)`.
     */
    public BillingCallbackTask(MRGSBilling billing, Object data, int taskType) {
        this.taskType = taskType;
        this.billing = billing;
        this.capturedData = data;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object capturedData = this.capturedData;
        MRGSBilling billing = this.billing;
        switch (taskType) {
            // Case 0 reports a products error
            case 0:
                {
                    // An absent delegate makes the task do nothing, so no error is raised when
                    // nobody is listening.
                    FacebookCloudBilling fbBilling = (FacebookCloudBilling) billing;
                    MRGSBillingEntities.MRGSBankProductsResponse productsResponse =
                            (MRGSBillingEntities.MRGSBankProductsResponse) capturedData;
                    if (fbBilling.delegate.isPresent()) {
                        fbBilling.delegate.get().onReceiveProductsError(productsResponse);
                    }
                    return;
                }
            // Every non-zero type lands here; HuaweiBilling posts type 1 with a PurchaseResult
            // when the purchase result code is 60000.
            default:
                {
                    HuaweiBilling huaweiBilling = (HuaweiBilling) billing;
                    MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult =
                            (MRGSBillingEntities.MRGSBankPurchaseResult) capturedData;
                    if (huaweiBilling.delegate.isPresent()) {
                        huaweiBilling.delegate.get().onReceiveCancelledPurchase(purchaseResult);
                    }
                    return;
                }
        }
    }
}
