/*
 * Creates a Notification.Builder tied to channelId; notifications posted from it belong to that
 * channel.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {
  public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }
}
