/*
 * Looks up the context's notification manager once, when built, and exposes it as a final field.
 */
package compat;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The system's notification manager of a context.
 */
public final class NotificationManagerWrapper {
    public final NotificationManager manager;

    public NotificationManagerWrapper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
