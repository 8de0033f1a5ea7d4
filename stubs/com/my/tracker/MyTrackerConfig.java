// Stands in for the tracker SDK's (com.my.tracker) MyTrackerConfig: the tracker's settings; only
// the members the games SDK calls.
package com.my.tracker;

/**
 * Each setter only stores its value in a field that nothing reads, so unlike the tracker SDK, no
 * setting changes what is tracked or sent.
 */
public final class MyTrackerConfig {
    private boolean defaultVendorAppPackage;
    private boolean trackingLocationEnabled;
    private boolean autotrackingPurchaseEnabled = true;
    private int bufferingPeriod;
    private int forcingPeriod;
    private int launchTimeout;
    private String proxyHost;

    public void setDefaultVendorAppPackage() {
        defaultVendorAppPackage = true;
    }

    public void setTrackingLocationEnabled(boolean enabled) {
        trackingLocationEnabled = enabled;
    }

    public void setAutotrackingPurchaseEnabled(boolean enabled) {
        autotrackingPurchaseEnabled = enabled;
    }

    public void setBufferingPeriod(int seconds) {
        bufferingPeriod = seconds;
    }

    public void setForcingPeriod(int seconds) {
        forcingPeriod = seconds;
    }

    public void setLaunchTimeout(int seconds) {
        launchTimeout = seconds;
    }

    public void setProxyHost(String host) {
        proxyHost = host;
    }
}
