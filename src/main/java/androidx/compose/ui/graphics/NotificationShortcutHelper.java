/*
 * Removes the shortcut association from a notification builder, returning it for chaining.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

public final class NotificationShortcutHelper {
  public static Notification.Builder clearShortcutId(Notification.Builder builder) {
    return builder.setShortcutId(null);
  }
}
