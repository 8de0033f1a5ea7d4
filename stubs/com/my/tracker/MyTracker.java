// Stands in for the tracker SDK (com.my.tracker:mytracker-sdk, MyTracker), which no reachable
// registry serves: only the members the games SDK calls. It sends nothing; it keeps the events
// it is given in trackedEvents, and gives a launch's deep link as the install's attribution.
package com.my.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class MyTracker {
    /**
     * The names of the events tracked since start, in order.
     */
    public static final List<String> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    private static final MyTrackerParams PARAMS = new MyTrackerParams();
    private static final MyTrackerConfig CONFIG = new MyTrackerConfig();
    private static final String INSTANCE_ID = UUID.randomUUID().toString();
    private static String appId;
    private static AttributionListener attributionListener;
    private static boolean debugMode;

    private MyTracker() {}

    /**
     * Gets the attribution of the install, with the deep link it came from.
     */
    public interface AttributionListener {
        void onReceiveAttribution(MyTrackerAttribution attribution);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static MyTrackerParams getTrackerParams() {
        return PARAMS;
    }

    public static MyTrackerConfig getTrackerConfig() {
        return CONFIG;
    }

    public static void setAttributionListener(AttributionListener listener) {
        attributionListener = listener;
    }

    public static void initTracker(String trackerAppId, Application application) {
        appId = trackerAppId;
    }

    public static String getInstanceId(Context context) {
        return INSTANCE_ID;
    }

    public static void trackEvent(String name, Map<String, String> eventParams) {
        trackedEvents.add(name);
    }

    /**
     * A launch; the deep link the activity was opened with is given as the install's attribution.
     */
    public static void trackLaunchManually(Activity activity) {
        trackedEvents.add("launch");
        Uri link = activity.getIntent() != null ? activity.getIntent().getData() : null;
        if (link != null && attributionListener != null) {
            attributionListener.onReceiveAttribution(new MyTrackerAttribution(link.toString()));
        }
    }

    public static void trackPurchaseEvent(JSONObject skuDetails, JSONObject purchaseData, String dataSignature) {
        trackedEvents.add("purchase");
    }

    public static void trackLoginEvent(String userId, String vkConnectId, Map<String, String> eventParams) {
        trackedEvents.add("login");
    }

    public static void trackRegistrationEvent(String userId, String vkConnectId, Map<String, String> eventParams) {
        trackedEvents.add("registration");
    }

    public static void flush() {
    }
}
