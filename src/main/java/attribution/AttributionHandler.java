package attribution;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;

import games.my.mrgs.my.tracker.internal.MRGSMyTrackerImpl;

import optional.Optional;

/**
 * Gets the tracker's attribution and hands its deep link to the app's attribution listener, or
 * keeps it until one is set.
 */
public final class AttributionHandler implements MyTracker.AttributionListener {
    public final MRGSMyTrackerImpl tracker;

    public AttributionHandler(MRGSMyTrackerImpl tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceiveAttribution(MyTrackerAttribution attribution) {
        String deepLink = attribution.getDeeplink();
        if (tracker.attributionListener.isPresent()) {
            tracker.attributionListener.get().onDeepLink(deepLink);
        } else {
            tracker.pendingDeepLink = Optional.ofNullable(deepLink);
        }
    }
}
