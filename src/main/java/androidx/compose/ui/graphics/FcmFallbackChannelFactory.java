/*
 * Creates the fallback notification channel with a fixed id and importance 3, the default level.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class FcmFallbackChannelFactory {
  public static NotificationChannel createFallbackChannel(String name) {
    return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
  }
}
