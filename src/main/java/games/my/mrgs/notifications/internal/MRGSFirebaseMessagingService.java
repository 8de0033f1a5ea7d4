package games.my.mrgs.notifications.internal;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.notifications.MRGSNotificationCenter;

import java.util.Map;

import sdk.Sdk;

/**
 * The remote push provider of Android (Firebase Cloud Messaging): keeps the push token, and takes
 * each push message: reports its delivery to the games SDK server, tells the remote delegate, and
 * shows it as NotificationFactory builds it when shouldShow allows.
 */
public final class MRGSFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        MRGSLog.d("MRGSNotification new push token");
        Sdk.getInstance().setToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        if (!data.containsKey("ref") || !center.isNotificationsEnabled(3)) {
            MRGSLog.d("MRGSNotification push is not the SDK's or remote notifications are off");
            return;
        }
        NotificationFactory.RemoteNotification remote = new NotificationFactory.RemoteNotification(this, data);
        PushNotificationTracker.trackDelivered(remote.id);
        if (center.getRemoteDelegate() != null) {
            center.getRemoteDelegate().receivedNotification(remote.createPushNotification());
        }
        if (!remote.shouldShow(!MRGService.getInstance().isAppActive())) {
            MRGSLog.d("MRGSNotification push " + remote.id + " is not shown");
            return;
        }
        remote.createChannelGroup();
        remote.createChannel();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(remote.id, remote.buildBaseNotification(remote.title, remote.message).build());
    }
}
