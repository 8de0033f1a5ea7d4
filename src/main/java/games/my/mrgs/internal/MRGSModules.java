/*
 * Lists the SDK modules MRGService loads by class name, each with the name it is known by.
 */
package games.my.mrgs.internal;

/**
 * The SDK's modules MRGService creates by class name, in this order.
 */
public enum MRGSModules {
    BILLING("MRGSBilling", "games.my.mrgs.billing.MRGSBillingModule"),
    MOB_TRACKING("MRGSMobTracking", "games.my.mrgs.mobtracking.MRGSMobTrackingModuleProxy"),
    MY_GAMES_SUPPORT("MRGSMyGamesSupport", "games.my.mrgs.support.internal.MRGSMyGamesSupportModule");

    /**
     * The name the module is registered under, as opposed to the class it is created from.
     */
    public final String moduleName;
    public final String className;

    MRGSModules(String moduleName, String className) {
        this.moduleName = moduleName;
        this.className = className;
    }
}
