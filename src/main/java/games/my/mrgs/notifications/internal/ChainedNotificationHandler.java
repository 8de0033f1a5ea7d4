/*
 * Forwards push notification callbacks to a replaceable OnShouldShowListener and answers false
 * while no listener is set.
 */
package games.my.mrgs.notifications.internal;

import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;

public final class ChainedNotificationHandler implements MRGSPushNotificationHandler.PushCallback {
    /**
     * Public and mutable; while it is null, onPushNotification returns false for every
     * notification.
     */
    public MRGSPushNotificationHandler.OnShouldShowListener delegate;

    @Override
    public boolean onPushNotification(MRGSPushNotification notification, boolean local) {
        // The field is read once into a local, so the listener that passes the null check is the
        // same one that gets called.
        MRGSPushNotificationHandler.OnShouldShowListener handler = delegate;
        return handler != null && handler.onPushNotification(notification, local);
    }
}
