/*
 * Forces an AudioTrack builder to normal, non-offloaded playback and returns it for chaining.
 */
package androidx.compose.ui.graphics;

import android.media.AudioTrack;

public final class AudioTrackBuilderHelper {
  public static AudioTrack.Builder disableOffloadedPlayback(AudioTrack.Builder builder) {
    return builder.setOffloadedPlayback(false);
  }
}
