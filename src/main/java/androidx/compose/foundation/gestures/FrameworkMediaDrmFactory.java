/*
 * Acts as an ExoMediaDrm provider and as a listener-set event for the player. As a provider, it
 * hands out a framework DRM for a scheme UUID. If the device rejects that scheme, it logs an error
 * and returns a dummy DRM instead. As an event, it is invoked once per registered analytics
 * listener and only type-checks that listener. Two static helpers write a pair of lists into a
 * StringBuilder and copy one map entry into a Sentry ObjectWriter. No instance keeps any state.
 */
package androidx.compose.foundation.gestures;

import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.util.ListenerSet;

import io.sentry.ILogger;
import io.sentry.ObjectWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FrameworkMediaDrmFactory
    implements ListenerSet.Event, ExoMediaDrm.Provider {
  public FrameworkMediaDrmFactory(
      AnalyticsListener.EventTime eventInfo,
      Format format,
      DecoderReuseEvaluation evaluation) {}

  @Override
  public void invoke(Object obj) {
    // Only verifies that the listener is non-null and of the expected type.
    ((AnalyticsListener) obj).getClass();
  }

  /**
   * Each list goes through String.valueOf, so a null list prints as "null"; the five pieces keep
   * the given order.
   */
  public static void appendFields(
      StringBuilder sb, List first, String separator, List second, String suffix) {
    sb.append(first);
    sb.append(separator);
    sb.append(second);
    sb.append(suffix);
  }

  /**
   * A key absent from the map yields null, which is still written as the value under name.
   */
  public static void writeMapEntry(
      Map map, String key, ObjectWriter writer, String name, ILogger logger) throws IOException {
    Object obj = map.get(key);

    // The name is written before the value so the writer pairs them as one field.
    writer.name(name);

    writer.value(logger, obj);
  }

  @Override
  public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
    UnsupportedDrmException error;
    try {
      return FrameworkMediaDrm.newInstance(uuid);
    } catch (UnsupportedDrmException e) {
      error = e;
    }
    // Falls back to another implementation when the framework DRM cannot be created.
    Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
    return new DummyExoMediaDrm();
  }

  public static void noOp() {}

  public FrameworkMediaDrmFactory() {}
}
