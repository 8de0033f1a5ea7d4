/*
 * Handles a tap on an SDK notification. It rebuilds an MRGSPushNotification from the intent's
 * extras, then routes it by its local flag: local taps go to the group delegate or the local
 * delegate, and remote taps are reported to the server and go to the remote delegate and the SDK.
 * Last it starts the app's launcher activity and closes itself.
 */
package games.my.mrgs.notifications.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.notifications.MRGSNotificationCenter;
import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.utils.MRGSJson;

import java.util.Date;

import pushlisteners.NotificationClickListener;

/**
 * Opened by a tap on one of the SDK's notifications: tells the delegates and the modules of the
 * click, reports remote ones to the games SDK server, and opens the app.
 */
public final class MRGSGNotificationClickHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing id extra becomes 0.
        int id = intent.getIntExtra("MRGSNotificationId", 0);
        // The date is the time of the tap, not the time the notification was scheduled for.
        MRGSPushNotification notification = MRGSPushNotification.create(intent.getStringExtra("MRGSNotificationMessage"), id, new Date());
        notification.setTitle(intent.getStringExtra("MRGSNotificationTitle"));
        // Null when the extra is missing or is not a JSON object; the payload is then left unset
        // and getDeveloperPayload() returns an empty map.
        MRGSMap payload = MRGSJson.mapWithString(intent.getStringExtra("MRGSNotificationDeveloperPayload"));
        if (payload != null) {
            notification.setDeveloperPayload(payload);
        }
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        if (intent.getBooleanExtra("MRGSNotificationIsLocal", false)) {
            int groupId = intent.getIntExtra("MRGSNotificationGroupId", 0);
            // A non-zero group id means the group summary was tapped. Its stored messages are
            // cleared, so the next summary starts from an empty list, and the group delegate is
            // called instead of the local delegate.
            if (groupId != 0) {
                NotificationGroups.getInstance(this).clearGroup(groupId);
                center.getLocalGroupDelegate().clickOnNotificationGroup(groupId, notification);
            } else {
                center.getLocalDelegate().clickOnNotification(notification);
            }
        } else {
            PushNotificationTracker.trackClick(id);
            if (center.getRemoteDelegate() != null) {
                center.getRemoteDelegate().clickOnNotification(notification);
            }
            // The SDK always gets a map here, an empty one when there is no payload.
            MRGService.getInstance().onNotificationClick(payload != null ? payload : new MRGSMap());
        }
        // Null when the package has no launcher activity; then nothing is started, but the
        // activity still finishes.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}
