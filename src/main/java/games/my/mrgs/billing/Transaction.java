/*
 * Store transaction data sent with a purchase result: id, quantity, raw purchase JSON and
 * signature. fromPurchase fills it from a Play Billing Purchase; other callers build it empty and
 * use the setters.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

public final class Transaction implements MRGSBillingEntities.MRGSBankTransaction {

    public String transactionId;
    public int quantity = 1;
    public String rawPurchaseResult;
    public String signature;

    public Transaction() {

    }

    public static Transaction fromPurchase(final Purchase purchase) {
        final Transaction transaction = new Transaction();
        // Reads only the first sku, so the purchase must list at least one, or get(0) throws.
        final String sku = purchase.getSkus().get(0);

        // Test purchases get a generated transaction ID
        if ("android.test.purchased".equals(sku) || "android.test.reward".equals(sku)) {
            transaction.transactionId = tools.IdUtils.prefix() + tools.IdUtils.suffix();
        } else {
            final String orderId = purchase.getOrderId();
            // without an orderId the transaction id is derived from the purchase data
            if (MRGSUtils.isEmpty(orderId)) {
                // For sku "gems", purchase time 42 and token "t", the digest input is "gems42t",
                // so the same purchase always gives the same id.
                final String newTid = new StringBuilder()
                        .append(sku)
                        .append(purchase.getPurchaseTime())
                        .append(purchase.getPurchaseToken())
                        .toString();
                final String transformedTid = tools.IdUtils.digest(newTid);
                transaction.transactionId = transformedTid;
            } else {
                transaction.transactionId = orderId;
            }
        }
        transaction.rawPurchaseResult = purchase.getOriginalJson();
        transaction.signature = purchase.getSignature();
        // Replaces the default quantity of 1 with the store's count.
        transaction.quantity = purchase.getQuantity();

        return transaction;
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    /**
     * All three first-for flags are always false for transactions built here.
     */
    @Override
    public boolean isFirstForUser() {
        return false;
    }

    @Override
    public boolean isFirstForDevice() {
        return false;
    }

    @Override
    public boolean isFirstForApplication() {
        return false;
    }


    public void setRawPurchaseResult(String rawPurchaseResult) {
        this.rawPurchaseResult = rawPurchaseResult;
    }

    @Override
    public String getRawPurchaseResult() {
        return rawPurchaseResult;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Nullable
    @Override
    public String getSignature() {
        return signature;
    }
}
