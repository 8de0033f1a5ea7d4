/*
 * Forwards every tracker call to the delegate the tracker module sets, or logs and drops the call
 * while no delegate is set. Each public method asks started() for the current delegate, then calls
 * the same method on it with the same arguments. Calls made before the delegate appears are not
 * queued or stored, so listeners and periods set that early have no effect on the later tracker.
 */
package games.my.mrgs.my.tracker.internal;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.my.tracker.MRGSMyTracker;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

/**
 * The tracker the app holds: every call goes to delegate, which the tracker module sets when
 * the tracker starts; before that calls are logged and dropped.
 */
public final class MRGSMyTrackerProxy extends MRGSMyTracker {
    /**
     * Volatile so a delegate assigned on one thread is seen by calls on any other thread; it is
     * null until the tracker module assigns it.
     */
    public volatile MRGSMyTracker delegate;

    /**
     * Reads delegate once into a local, so the null check and the later call use the same object
     * even if delegate is replaced in between. When null, it logs the call name and returns null,
     * and the caller skips the call.
     */
    private MRGSMyTracker started(String call) {
        MRGSMyTracker tracker = delegate;
        if (tracker == null) {
            MRGSLog.d("MRGSMyTracker is not initialized, " + call + " is dropped");
        }
        return tracker;
    }

    /**
     * A listener passed before the tracker starts is only logged, not kept for later.
     */
    @Override
    public void setAttributionListener(MRGSMyTrackerAttributionListener listener) {
        MRGSMyTracker tracker = started("setAttributionListener");
        if (tracker != null) {
            tracker.setAttributionListener(listener);
        }
    }

    @Override
    public void flush() {
        MRGSMyTracker tracker = started("flush");
        if (tracker != null) {
            tracker.flush();
        }
    }

    @Override
    public void getInstanceId(Context context, Consumer<String> consumer) {
        MRGSMyTracker tracker = started("getInstanceId");
        if (tracker != null) {
            tracker.getInstanceId(context, consumer);
        }
    }

    @Override
    public void setMyTrackerListener(MRGSMyTrackerListener listener) {
        MRGSMyTracker tracker = started("setMyTrackerListener");
        if (tracker != null) {
            tracker.setMyTrackerListener(listener);
        }
    }

    @Override
    public void setBufferingPeriod(int period) {
        MRGSMyTracker tracker = started("setBufferingPeriod");
        if (tracker != null) {
            tracker.setBufferingPeriod(period);
        }
    }

    @Override
    public void setForcingPeriod(int period) {
        MRGSMyTracker tracker = started("setForcingPeriod");
        if (tracker != null) {
            tracker.setForcingPeriod(period);
        }
    }

    @Override
    public void setLaunchTimeout(int timeout) {
        MRGSMyTracker tracker = started("setLaunchTimeout");
        if (tracker != null) {
            tracker.setLaunchTimeout(timeout);
        }
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {
        // The event name goes into the log text, so a dropped call logs as "trackEvent " followed
        // by the name, which tells dropped events apart.
        MRGSMyTracker tracker = started("trackEvent " + eventName);
        if (tracker != null) {
            tracker.trackEvent(eventName, params);
        }
    }

    @Override
    public void trackLaunchManually(Activity activity) {
        MRGSMyTracker tracker = started("trackLaunchManually");
        if (tracker != null) {
            tracker.trackLaunchManually(activity);
        }
    }

    @Override
    public void trackLoginEvent() {
        // Passes null params to the overload, so before start this logs once as "trackLoginEvent"
        // and after start the delegate receives trackLoginEvent(null), not its no-argument form.
        trackLoginEvent(null);
    }

    @Override
    public void trackLoginEvent(Map<String, String> params) {
        MRGSMyTracker tracker = started("trackLoginEvent");
        if (tracker != null) {
            tracker.trackLoginEvent(params);
        }
    }

    @Override
    public void trackRegistrationEvent() {
        // Same routing as trackLoginEvent(): the delegate gets trackRegistrationEvent(null).
        trackRegistrationEvent(null);
    }

    @Override
    public void trackRegistrationEvent(Map<String, String> params) {
        MRGSMyTracker tracker = started("trackRegistrationEvent");
        if (tracker != null) {
            tracker.trackRegistrationEvent(params);
        }
    }

    @Override
    public void trackPurchaseEvent(String skuDetails, String purchaseData, String dataSignature) {
        MRGSMyTracker tracker = started("trackPurchaseEvent");
        if (tracker != null) {
            tracker.trackPurchaseEvent(skuDetails, purchaseData, dataSignature);
        }
    }
}
