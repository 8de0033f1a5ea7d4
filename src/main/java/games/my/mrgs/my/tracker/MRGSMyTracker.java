package games.my.mrgs.my.tracker;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.my.tracker.internal.MRGSMyTrackerProxy;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

/**
 * The tracker (MyTracker) through the games SDK: events, launches, logins, registrations and
 * purchases.
 */
public abstract class MRGSMyTracker {
    private static final MRGSMyTrackerProxy INSTANCE = new MRGSMyTrackerProxy();

    /**
     * When on, the games SDK's user id is also given to the tracker as its custom user id, which
     * login and registration events need.
     */
    public static volatile boolean customUserIdEnabled = false;

    /**
     * Told when the tracker has started.
     */
    public interface MRGSMyTrackerListener {
        void onInitComplete(MRGSMyTracker tracker);
    }

    /**
     * Gets the deep link the app was installed or opened from.
     */
    public interface MRGSMyTrackerAttributionListener {
        void onDeepLink(String deepLink);
    }

    /**
     * The tracker; until the tracker module starts, calls are only logged.
     */
    public static MRGSMyTracker getInstance() {
        return INSTANCE;
    }

    public abstract void setAttributionListener(MRGSMyTrackerAttributionListener listener);

    public abstract void flush();

    /**
     * consumer gets the tracker's id of this install.
     */
    public abstract void getInstanceId(Context context, Consumer<String> consumer);

    public abstract void setMyTrackerListener(MRGSMyTrackerListener listener);

    public abstract void setBufferingPeriod(int period);

    public abstract void setForcingPeriod(int period);

    public abstract void setLaunchTimeout(int timeout);

    public abstract void trackEvent(String eventName, Map<String, String> params);

    public abstract void trackLaunchManually(Activity activity);

    public abstract void trackLoginEvent();

    public abstract void trackLoginEvent(Map<String, String> params);

    public abstract void trackRegistrationEvent();

    public abstract void trackRegistrationEvent(Map<String, String> params);

    public abstract void trackPurchaseEvent(String skuDetails, String purchaseData, String dataSignature);
}
