/*
 * Wraps one-line platform calls. They clear a notification's badge icon type, create a channel
 * with a chosen importance, build a color-managed bitmap, and load dex code from a memory buffer.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class NotificationBitmapFactory {
  public static Notification.Builder setBadgeIconType(Notification.Builder builder) {
    // Type 0 is BADGE_ICON_NONE, so no badge icon is shown.
    return builder.setBadgeIconType(0);
  }

  public static NotificationChannel createChannel(String id, String name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
    // No DisplayMetrics are given, so no display density is applied to the bitmap.
    return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
  }
    public static InMemoryDexClassLoader createDexClassLoader(ByteBuffer buffer, ClassLoader parent) {
    // Classes are defined from the buffer's remaining bytes, with parent as the delegating loader.
    return new InMemoryDexClassLoader(buffer, parent);
  }
}
