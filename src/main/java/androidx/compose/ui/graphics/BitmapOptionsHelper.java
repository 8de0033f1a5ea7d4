/*
 * Applies single values to notification channels, notification builders and bitmap decoding
 * options passed in by the caller.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsHelper {
  public static NotificationChannel createLowImportanceChannel(String id, String name) {
    // Importance 2 is IMPORTANCE_LOW, so notifications show without sound.
    return new NotificationChannel(id, name, 2);
  }

  public static void setGroupAlertBehavior(Notification.Builder builder, int i) {
    builder.setGroupAlertBehavior(i);
  }

  public static void clearOutConfig(BitmapFactory.Options options) {
    options.outConfig = null;
  }

  public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
    // The decoder converts into this color space when it can.
    options.inPreferredColorSpace = colorSpace;
  }
}
