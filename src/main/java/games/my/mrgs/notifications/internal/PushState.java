package games.my.mrgs.notifications.internal;

import storage.LocalStorage;

/**
 * Whether local and remote notifications are on; each change is kept in the SDK's storage.
 */
public final class PushState {
    public volatile boolean localEnabled;
    public volatile boolean remoteEnabled;

    /**
     * type 2 local, 3 remote, any other value both.
     */
    public void setEnabled(int type, boolean enabled) {
        if (type != 3) {
            localEnabled = enabled;
            LocalStorage.putBoolean("MRGSLocalPushService.STATE", enabled);
        }
        if (type != 2) {
            remoteEnabled = enabled;
            LocalStorage.putBoolean("MRGSPushNotifications.STATE", enabled);
        }
    }
}
