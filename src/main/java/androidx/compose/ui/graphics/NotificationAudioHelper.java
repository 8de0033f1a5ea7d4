/*
 * Looks up the notification channel registered under the availability id, returning null when none
 * exists. Also releases audio focus held through an AudioFocusRequest.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class NotificationAudioHelper {
  public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
    return manager.getNotificationChannel("com.google.android.gms.availability");
  }

  public static void abandonFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
    // Must be given the same request object used to gain focus.
    audioManager.abandonAudioFocusRequest(audioFocusRequest);
  }
}
