package games.my.mrgs.notifications.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.notifications.MRGSNotificationCenter;

/**
 * Shows a local notification when its alarm goes off: the intent holds the notification as
 * NotificationCenterImpl#addLocalPush put it. The local delegate hears of it; it is shown only
 * when shouldShow allows.
 */
public final class MRGSLocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationFactory.LocalNotification local = new NotificationFactory.LocalNotification(context, intent);
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        center.getLocalDelegate().receivedNotification(local.createPushNotification());
        if (local.groupId != 0) {
            NotificationGroups.getInstance(context).addGroupItem(local.groupId, local.message);
        }
        if (!local.shouldShow(true)) {
            MRGSLog.d("MRGSLocalNotificationReceiver notification " + local.id + " is not shown");
            center.removeLocalPush(local.id);
            return;
        }
        local.createChannelGroup();
        local.createChannel();
        Notification notification = local.buildNotification();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(local.groupId != 0 ? local.groupId : local.id, notification);
        center.removeLocalPush(local.id);
    }
}
