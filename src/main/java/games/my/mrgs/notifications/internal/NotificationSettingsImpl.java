/*
 * Holds a snapshot of the notification authorization status and whether the permission dialog
 * should be shown. The two getters return the values given to the constructor, and since the
 * fields are final the object does not follow later changes.
 */
package games.my.mrgs.notifications.internal;

/**
 * The notification settings found when they were asked for.
 */
public final class NotificationSettingsImpl implements MRGSNotificationSettings {
    public final AuthorizationStatus status;
    public final boolean shouldShowPermissionDialog;

    public NotificationSettingsImpl(AuthorizationStatus status, boolean shouldShowPermissionDialog) {
        this.status = status;
        this.shouldShowPermissionDialog = shouldShowPermissionDialog;
    }

    @Override
    public AuthorizationStatus getAuthorizationStatus() {
        return status;
    }

    @Override
    public boolean isShouldShowPermissionDialog() {
        return shouldShowPermissionDialog;
    }
}
