/*
 * Lets any app capture audio played with these attributes, since policy 1 is ALLOW_CAPTURE_BY_ALL.
 */
package androidx.compose.ui.graphics;

import android.media.AudioAttributes;

public final class AudioAttributesPolicy {
  public static void allowCapturePolicy(AudioAttributes.Builder builder) {
    builder.setAllowedCapturePolicy(1);
  }
}
