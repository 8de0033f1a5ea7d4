/*
 * Offers an empty method and one that makes every notification in a group alert, with behavior 0
 * being GROUP_ALERT_ALL.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;

public final class NotificationGroupHelper {
  public static void noOp() {}

  public static void setGroupAlertDefault(Notification.Builder builder) {
    builder.setGroupAlertBehavior(0);
  }
}
