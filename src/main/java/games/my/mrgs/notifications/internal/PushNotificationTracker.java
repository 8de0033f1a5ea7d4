/*
 * Reports delivery and click events for push notifications. When Sdk has a non-empty token, it
 * sends a request through the transfer manager with the action in the GET part and the
 * notification id in the POST part. Otherwise it saves the id in private shared preferences named
 * "pushNotifications", using one key for deliveries and one for clicks. Each save overwrites the
 * previous one, so only the latest id per key is kept.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;

import sdk.Sdk;

public final class PushNotificationTracker {

    public static final int DEFAULT_INT = 0;

    /**
     * Uses the application context, so it needs an app context to be available.
     */
    public static SharedPreferences getPreferences() {
        return MRGService.getAppContext().getSharedPreferences("pushNotifications", Context.MODE_PRIVATE);
    }

    // without a value from Sdk the id is stored locally instead of being sent
    public static void trackDelivered(long notificationId) {
        if (TextUtils.isEmpty(Sdk.getInstance().getToken())) {
            MRGSLog.d("l save PushNotificationDidDelivered with id: " + notificationId);

            Context context = MRGService.getAppContext();
            // A null context skips saving, and the id is then neither stored nor sent.
            if (context != null) {
                getPreferences()
                        .edit()
                        .putLong("pending.notificationId", notificationId)
                        .apply();
            }
        } else {
            MRGSMap params = new MRGSMap();
            params.put("GET", new MRGSMap("action", "PushNotificationDidDelivered"));
            params.put("POST", new MRGSMap("pushArtikulId", notificationId));

            MRGSLog.d("l send PushNotificationDidDelivered with id: " + notificationId);

            MRGSTransferManager.send(params);
        }
    }

    /**
     * Mirrors trackDelivered, using the click action and storing under the click key instead of
     * the pending key.
     */
    public static void trackClick(long notificationId) {
        if (TextUtils.isEmpty(Sdk.getInstance().getToken())) {
            MRGSLog.d("l save clickPushNotification with id: " + notificationId);

            Context context = MRGService.getAppContext();
            if (context != null) {
                getPreferences()
                        .edit()
                        .putLong("click.notificationId", notificationId)
                        .apply();
            }
        } else {
            MRGSMap params = new MRGSMap();
            params.put("GET", new MRGSMap("action", "clickPushNotification"));
            params.put("POST", new MRGSMap("pushArtikulId", notificationId));

            MRGSLog.d("l send clickPushNotification with id: " + notificationId);

            MRGSTransferManager.send(params);
        }
    }
}
