package games.my.mrgs.billing;

public final class TransactionMapper {

    /**
     * @return Transaction or null if given {@code product} is not an instance of {@link Product}
     */
    public static Transaction toTransaction(final MRGSBillingProduct product) {
        Transaction transaction = null;
        if (product instanceof Product) {
            transaction = new Transaction();
            // Only the ID and raw result are copied. The signature stays null and the quantity
            // stays 1.
            transaction.setTransactionId(((Product) product).transactionId);
            transaction.setRawPurchaseResult(((Product) product).rawPurchaseResult);
        }
        return transaction;
    }

}
