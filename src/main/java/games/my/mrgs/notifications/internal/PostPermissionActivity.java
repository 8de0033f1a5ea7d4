/*
 * Runs a one-shot permission request. On first creation it records in LocalStorage that the
 * request was shown and asks for POST_NOTIFICATIONS. It then passes the outcome to the
 * ResultReceiver carried in its intent, as result code 1 or 0, and closes itself.
 */
package games.my.mrgs.notifications.internal;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import storage.LocalStorage;

/**
 * Asks the user for the notifications permission (Android 13 and later) and sends the answer to
 * the "post_notifications_result_receiver" of its intent.
 */
public final class PostPermissionActivity extends Activity {
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated from saved state, so the flag is written and the
        // request sent once per launch of this activity.
        if (savedInstanceState == null) {
            LocalStorage.putBoolean("post_notification_request_was_show", true);
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        ResultReceiver receiver = getIntent().getParcelableExtra("post_notifications_result_receiver");
        if (receiver != null) {
            receiver.send(granted ? 1 : 0, null);
        }
        // Finishes even when the intent carries no receiver, in which case nobody learns the
        // answer.
        finish();
    }
}
