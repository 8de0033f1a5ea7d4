package games.my.mrgs.notifications.internal;

/**
 * Whether the app may post notifications, and whether asking the user again makes sense.
 */
public interface MRGSNotificationSettings {
    enum AuthorizationStatus { AUTHORIZED, DENIED, NOT_DETERMINED }

    AuthorizationStatus getAuthorizationStatus();

    boolean isShouldShowPermissionDialog();
}
