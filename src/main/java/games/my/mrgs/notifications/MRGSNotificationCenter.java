/*
 * Public face of the SDK's notifications, backed by NotificationCenterImpl. getInstance() builds
 * that implementation from the app context and the started SDK's params, and hands it fresh
 * wrappers for the local delegate, the local group delegate and the permission callback, plus a
 * ChainedNotificationHandler. The Firebase service, the local notification receiver and the click
 * activity all get the center through getInstance(), then check the enabled types and call the
 * delegates it returns.
 */
package games.my.mrgs.notifications;

import android.content.Context;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGService;
import games.my.mrgs.notifications.internal.ChainedNotificationHandler;
import games.my.mrgs.notifications.internal.MRGSNotificationSettings;
import games.my.mrgs.notifications.internal.NotificationCenterImpl;

import java.util.List;

/**
 * The SDK's notifications: the permission to post them, channels and groups, local
 * notifications at a time, and the app's handlers. Notification types: 2 local, 3 remote, any
 * other value both.
 */
public abstract class MRGSNotificationCenter {
    /**
     * Volatile so the double read in getInstance() sees the latest object; it is replaced whenever
     * the app context changes.
     */
    private static volatile MRGSNotificationCenter instance;

    /**
     * The notification center of the started SDK, made on first use.
     */
    public static MRGSNotificationCenter getInstance() {
        // The context is read before the lock and compared by reference, so any different Context
        // object from MRGService produces a new implementation with new wrapper objects, and the
        // delegates set on the old one stay with the old one.
        Context context = MRGService.getAppContext();
        synchronized (MRGSNotificationCenter.class) {
            // The cast holds because this private field is only assigned here, always with a
            // NotificationCenterImpl.
            if (instance == null || ((NotificationCenterImpl) instance).context != context) {
                // Needs a started SDK, because it reads MRGService.getInstance().getParams().
                instance = new NotificationCenterImpl(context, MRGService.getInstance().getParams(),
                        new MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter(), new ChainedNotificationHandler(),
                        new MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegateWrapper(),
                        new MRGSPushNotificationHandler.PermissionResultCallback());
            }
            return instance;
        }
    }

    public abstract boolean areNotificationsEnabled(Context context);

    public abstract void createNotificationChannel(Context context, MRGSNotificationChannel channel);

    public abstract void createNotificationChannelGroup(Context context, MRGSNotificationChannelGroup group);

    public abstract void deleteNotificationChannel(Context context, String channelId);

    public abstract void deleteNotificationChannelGroup(Context context, String groupId);

    public abstract boolean isNotificationChannelExists(Context context, String channelId);

    public abstract boolean isNotificationGroupExists(Context context, String groupId);

    public abstract List<MRGSNotificationChannel> getNotificationChannels(Context context);

    public abstract List<MRGSNotificationChannelGroup> getNotificationChannelGroups(Context context);

    public abstract void enableNotifications(int type);

    public abstract void disableNotifications(int type);

    /**
     * The Firebase service calls this with 3 and drops the whole push when remote notifications
     * are off, before any delegate hears of it.
     */
    public abstract boolean isNotificationsEnabled(int type);

    public abstract void addLocalPush(MRGSPushNotification notification);

    /**
     * The local notification receiver calls this with the notification's id after it fires,
     * whether or not it was shown.
     */
    public abstract void removeLocalPush(int pushId);

    public abstract MRGSPushNotification getLocalPush(int notificationId);

    public abstract MRGSList getAllLocalPushes();

    public abstract void requestNotificationsPermissions();

    /**
     * May return null: the Firebase service and the click activity check for null before calling
     * it.
     */
    public abstract MRGSPushNotificationHandler.MRGSPushNotificationDelegate getRemoteDelegate();

    public abstract void setRemoteDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate);

    /**
     * The receiver and the click activity call the returned delegate without a null check.
     */
    public abstract MRGSPushNotificationHandler.MRGSPushNotificationDelegate getLocalDelegate();

    public abstract void setLocalDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate);

    public abstract MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate getLocalGroupDelegate();

    public abstract void setLocalGroupDelegate(MRGSPushNotificationHandler.MRGSPushNotificationGroupDelegate delegate);

    public abstract MRGSPushNotificationHandler.OnShouldShowListener getOnShouldShowListener();

    public abstract void setOnShouldShowListener(MRGSPushNotificationHandler.OnShouldShowListener listener);

    public abstract String getPushIcon();

    public abstract String getPushLargeIcon();

    public abstract MRGSNotificationPermissionListener getNotificationPermissionListener();

    public abstract void setNotificationPermissionListener(MRGSNotificationPermissionListener listener);

    public abstract MRGSNotificationSettings getNotificationSettings();
}
