/*
 * Holds MyTracker settings: an app id fixed at construction plus three mutable flags, with
 * getters, a field-by-field copy and a readable dump that diagnostics print.
 */
package games.my.mrgs.my.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import common.MRGSParams;

import games.my.mrgs.utils.MRGSUtils;

public final class MRGSMyTrackerParams implements MRGSParams {

    public final String appId;
    public boolean debuggable = false;
    public boolean trackingLocationEnabled = false;
    /**
     * Metric forwarding is on by default, while debug mode and location tracking start off; the
     * module's JSON defaults use the same values.
     */
    public boolean forwardMetricsEnabled = true;

    public static MRGSMyTrackerParams init(@NonNull String appId) {
        // Only this factory checks appId; the public constructor accepts any string as it is.
        MRGSUtils.requireNotEmpty(appId, "MyTracker appId cannot be null or empty.");
        return new MRGSMyTrackerParams(appId);
    }

    public MRGSMyTrackerParams(@NonNull String appId) {
        this.appId = appId;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setTrackingLocationEnabled(boolean enabled) {
        this.trackingLocationEnabled = enabled;
    }

    public void setForwardMetricsEnabled(boolean enabled) {
        this.forwardMetricsEnabled = enabled;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public boolean isTrackingLocationEnabled() {
        return trackingLocationEnabled;
    }

    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isForwardMetricsEnabled() {
        return forwardMetricsEnabled;
    }

    @VisibleForTesting
    @NonNull
    @Override
    public MRGSMyTrackerParams copy() {
        return new MRGSMyTrackerParams(this);
    }

    /**
     * Copies all four fields, so later setter calls on either object leave the other unchanged.
     */
    public MRGSMyTrackerParams(MRGSMyTrackerParams params) {
        this.appId = params.appId;
        this.debuggable = params.debuggable;
        this.trackingLocationEnabled = params.trackingLocationEnabled;
        this.forwardMetricsEnabled = params.forwardMetricsEnabled;
    }

    @Override
    public String toString() {
        // For appId "X" with default flags this gives MRGSMyTrackerParams{appId='X',
        // isDebuggable=false, isTrackingLocationEnabled=false, isForwardMetricsEnabled=true}.
        return "MRGSMyTrackerParams{" +
                "appId='" + appId + '\'' +
                ", isDebuggable=" + debuggable +
                ", isTrackingLocationEnabled=" + trackingLocationEnabled +
                ", isForwardMetricsEnabled=" + forwardMetricsEnabled +
                '}';
    }
}
