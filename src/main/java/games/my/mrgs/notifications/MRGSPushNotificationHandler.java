package games.my.mrgs.notifications;

import common.Dispatcher;

/**
 * The app's handlers of notifications: the delegates told of remote and local notifications
 * and their clicks, the filter deciding whether one is shown, and the permission listener.
 */
public final class MRGSPushNotificationHandler {
    private static volatile MRGSPushNotificationDelegate delegate;

    private MRGSPushNotificationHandler() {}

    /**
     * The delegate of remote notifications.
     */
    public static MRGSPushNotificationDelegate getDelegate() {
        return delegate;
    }

    public static void setDelegate(MRGSPushNotificationDelegate remoteDelegate) {
        delegate = remoteDelegate;
    }

    /**
     * Told when a notification arrives and when the user taps it.
     */
    public interface MRGSPushNotificationDelegate {
        void receivedNotification(MRGSPushNotification notification);

        void clickOnNotification(MRGSPushNotification notification);
    }

    /**
     * Told when the user taps the summary of a group of local notifications.
     */
    public interface MRGSPushNotificationGroupDelegate {
        void clickOnNotificationGroup(int groupId, MRGSPushNotification notification);
    }

    /**
     * Decides about a notification: local is true for a local one.
     */
    public interface PushCallback {
        boolean onPushNotification(MRGSPushNotification notification, boolean local);
    }

    /**
     * Decides whether a notification is shown while the app is in the foreground (the second
     * argument is true when the app is in the background).
     */
    public interface OnShouldShowListener extends PushCallback {
    }

    /**
     * The local delegate as set by the app; calls are dropped while none is set.
     */
    public static final class MRGSPushNotificationDelegateWrappter implements MRGSPushNotificationDelegate {
        private volatile MRGSPushNotificationDelegate delegate;

        public void setDelegate(MRGSPushNotificationDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void receivedNotification(MRGSPushNotification notification) {
            MRGSPushNotificationDelegate target = delegate;
            if (target != null) {
                target.receivedNotification(notification);
            }
        }

        @Override
        public void clickOnNotification(MRGSPushNotification notification) {
            MRGSPushNotificationDelegate target = delegate;
            if (target != null) {
                target.clickOnNotification(notification);
            }
        }
    }

    /**
     * The local group delegate as set by the app; calls are dropped while none is set.
     */
    public static final class MRGSPushNotificationGroupDelegateWrapper implements MRGSPushNotificationGroupDelegate {
        private volatile MRGSPushNotificationGroupDelegate delegate;

        public void setDelegate(MRGSPushNotificationGroupDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void clickOnNotificationGroup(int groupId, MRGSPushNotification notification) {
            MRGSPushNotificationGroupDelegate target = delegate;
            if (target != null) {
                target.clickOnNotificationGroup(groupId, notification);
            }
        }
    }

    /**
     * Hands the permission answer to the app's listener on the main thread.
     */
    public static final class PermissionResultCallback implements MRGSNotificationPermissionListener {
        private volatile MRGSNotificationPermissionListener listener;

        public void setListener(MRGSNotificationPermissionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onGrandNotificationsResult(boolean granted) {
            MRGSNotificationPermissionListener target = listener;
            if (target != null) {
                Dispatcher.runOnUiThread(() -> target.onGrandNotificationsResult(granted));
            }
        }
    }
}
