package games.my.mrgs.notifications;

/**
 * Told whether the user allowed notifications after they were asked for.
 */
public interface MRGSNotificationPermissionListener {
    void onGrandNotificationsResult(boolean granted);
}
