/*
 * Sets whether a scheduled job must wait until the device battery is not low.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;

public final class JobBatteryConstraintHelper {
  public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow) {
    builder.setRequiresBatteryNotLow(batteryNotLow);
  }
}
