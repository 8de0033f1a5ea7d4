/*
 * Receives the outcome of each billing call, on the main thread: the product list, a purchase's
 * result by its kind (successful, failed, pending, cancelled), and the end of a restore.
 */
package games.my.mrgs.billing;

/**
 * Gets the results of billing calls, on the main thread.
 */
public interface MRGSBillingDelegate {
    void onReceiveProductsResponse(MRGSBillingEntities.MRGSBankProductsResponse response);

    /**
     * A failed product request still arrives as a response object, the same type as a successful
     * one.
     */
    void onReceiveProductsError(MRGSBillingEntities.MRGSBankProductsResponse response);

    void onReceiveSuccessfulPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceiveFailedPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceivePendingPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onReceiveCancelledPurchase(MRGSBillingEntities.MRGSBankPurchaseResult result);

    void onTransactionsRestoreCompleted();
}
