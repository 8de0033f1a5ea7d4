package billingutils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.MRGSBillingProduct;

import services.ServiceLocator;

/**
 * The billing log: purchase steps and server answers go to the SDK's log, and the last error
 * is kept for the integration report.
 */
public final class BillingLogger {
    public volatile String lastError;

    public static BillingLogger getInstance() {
        return ServiceLocator.get(BillingLogger.class);
    }

    public static void log(String tag, String message) {
        MRGSLog.d(tag + ": " + message);
    }

    /**
     * Logs message with the product's sku.
     */
    public static void logProduct(String message, Object product) {
        String sku = product instanceof MRGSBillingProduct ? ((MRGSBillingProduct) product).getSku() : null;
        MRGSLog.d("MRGSBilling: " + message + (sku != null ? " (" + sku + ")" : ""));
    }

    public void setLastError(String error) {
        lastError = error;
    }

    public void reportSuccess() {
        lastError = null;
    }

    /**
     * Logs a purchase being started for sku.
     */
    public void track(String sku, String developerPayload) {
        log("MRGSBilling", "purchase started: " + sku + (developerPayload != null && !developerPayload.isEmpty() ? " with payload" : ""));
    }
}
