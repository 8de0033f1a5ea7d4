/*
 * Contract for setting up notifications with an application context and for receiving an internal
 * handler.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;

public interface NotificationInitializer {
    void initialize(Context appContext);
    void setHandler(InternalNotificationHandler handler);
}
