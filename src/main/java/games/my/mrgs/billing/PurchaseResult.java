/*
 * The outcome of one purchase attempt, passed to a billing delegate: the product id, the product,
 * an optional transaction, an optional error and the developer payload. The three constructors
 * differ only in which of transaction and error they set; whichever is left out stays null.
 */
package games.my.mrgs.billing;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;

public final class PurchaseResult implements MRGSBillingEntities.MRGSBankPurchaseResult {
    public final String productId;
    public final MRGSBillingProduct purchaseItem;
    /**
     * Not final, so code that holds the result can attach a transaction after construction.
     */
    public MRGSBillingEntities.MRGSBankTransaction transaction;
    public MRGSError error;

    public final String developerPayload;

    public PurchaseResult(String productIdentifier, MRGSBillingProduct purchaseItem,
                          Transaction transaction, String developerPayload) {
        this.productId = productIdentifier;
        this.purchaseItem = purchaseItem;
        this.transaction = transaction;
        this.developerPayload = developerPayload;
    }

    public PurchaseResult(String productId, MRGSBillingProduct purchaseItem,
                          MRGSBillingError error, String payload) {
        this.productId = productId;
        this.purchaseItem = purchaseItem;
        this.error = error;
        this.developerPayload = payload;
    }

    public PurchaseResult(String productId, MRGSBillingProduct purchaseItem,
                          Transaction transaction, MRGSBillingError error, String payload) {
        this.productId = productId;
        this.purchaseItem = purchaseItem;
        this.transaction = transaction;
        this.error = error;
        this.developerPayload = payload;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Nullable
    @Override
    public MRGSBillingProduct getPurchaseItem() {
        return purchaseItem;
    }

    @Nullable
    @Override
    public MRGSBillingEntities.MRGSBankTransaction getTransaction() {
        return transaction;
    }

    /**
     * A null payload is read as an empty string, so callers never get null here.
     */
    @Override
    public String getDeveloperPayload() {
        return developerPayload == null ? "" : developerPayload;
    }

    @Nullable
    @Override
    public MRGSError getError() {
        return error;
    }

    /**
     * Depends only on whether error is set. A result can carry both a transaction and an error, as
     * the five-argument constructor allows.
     */
    @Override
    public boolean isError() {
        return error != null;
    }

    @Override
    public String toString() {
        return "MRGSBankPurchaseResult{" +
                "productIdentifier='" + productId + '\'' +
                ", purchaseItem=" + purchaseItem +
                ", transaction=" + transaction +
                ", error=" + error +
                ", developerPayload='" + developerPayload + '\'' +
                '}';
    }

}
