package games.my.mrgs.notifications.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import games.my.mrgs.notifications.MRGSNotificationPermissionListener;

/**
 * Carries the answer to the notifications permission request from PostPermissionActivity back
 * to the listener: result code 1 when granted.
 */
public final class PostPermissionResultReceiver extends ResultReceiver {
    public final MRGSNotificationPermissionListener listener;

    public PostPermissionResultReceiver(MRGSNotificationPermissionListener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        listener.onGrandNotificationsResult(resultCode == 1);
    }
}
