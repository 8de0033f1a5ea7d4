/*
 * Creates high-importance notification channels, where 4 makes sound and may peek on screen, and
 * toggles colorized backgrounds on builders.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.app.NotificationChannel;

public final class NotificationChannelFactory {
  public static NotificationChannel createHighImportanceChannel(String id, String name) {
    return new NotificationChannel(id, name, 4);
  }

  public static void setColorized(Notification.Builder builder, boolean colorized) {
    builder.setColorized(colorized);
  }
}
