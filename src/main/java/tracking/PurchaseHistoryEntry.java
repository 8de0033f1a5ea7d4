package tracking;

/**
 * A purchase finished for a user: its transaction id and when it was recorded.
 */
public final class PurchaseHistoryEntry {
    public final String transactionId;
    public final String userId;
    public final long timestamp;

    public PurchaseHistoryEntry(String transactionId, String userId) {
        this(transactionId, userId, System.currentTimeMillis());
    }

    public PurchaseHistoryEntry(String transactionId, String userId, long timestamp) {
        this.transactionId = transactionId;
        this.userId = userId;
        this.timestamp = timestamp;
    }
}
