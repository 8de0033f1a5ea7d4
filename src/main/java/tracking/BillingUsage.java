package tracking;

/**
 * What the app asked of billing in this run, for the SDK's integration report.
 */
public final class BillingUsage {
    /**
     * The billing module is on.
     */
    public volatile boolean enabled;
    public volatile boolean productsRequested;
    public volatile boolean purchaseRequested;
    public volatile boolean restoreRequested;
}
