package pushlisteners;

import games.my.mrgs.MRGSMap;

/**
 * A module that handles clicks on the SDK's notifications; it gets the notification's params.
 */
public interface NotificationClickListener {
    void onNotificationClick(MRGSMap notificationParams);
}
