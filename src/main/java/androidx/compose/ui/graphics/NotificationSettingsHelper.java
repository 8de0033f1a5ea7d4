/*
 * Removes any settings-link text from a notification builder and returns it for chaining.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

public final class NotificationSettingsHelper {
  public static Notification.Builder clearSettingsText(Notification.Builder builder) {
    return builder.setSettingsText(null);
  }
}
