package androidx.compose.foundation.gestures;

import android.media.UnsupportedSchemeException;
import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import io.sentry.c0_2;
import io.sentry.r0_2;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FrameworkMediaDrmFactory
    implements events.ListenerRegistry.Event, com.google.android.exoplayer2.drm.f_2.c_2 {
  public FrameworkMediaDrmFactory(
      analytics.PlaybackListener.EventInfo eventInfo,
      Format format,
      codec.FormatEvaluation evaluation) {}

  @Override
  public void release(Object obj) {
    // Only verifies that the listener is non-null and of the expected type.
    ((analytics.PlaybackListener) obj).getClass();
  }

  /**
   * Appends the four values in order with nothing between second and suffix; e.g. [1], ", ", [2],
   * ")" gives "[1], [2])". Null lists append as "null".
   */
  public static void appendFields(
      StringBuilder sb, List first, String separator, List second, String suffix) {
    sb.append(first);
    sb.append(separator);
    sb.append(second);
    sb.append(suffix);
  }

  /**
   * The name is written before the value; a key absent from the map still writes a null value.
   */
  public static void writeMapEntry(
      Map map, String key, r0_2 writer, String name, c0_2 logger) throws IOException {
    Object obj = map.get(key);

    writer.D(name);

    writer.R(logger, obj);
  }

  @Override
  public com.google.android.exoplayer2.drm.f_2 a(UUID uuid) {
    UnsupportedDrmException error;
    // Construction exceptions are logged and answered with the fallback instead of being rethrown.
    try {
      return new com.google.android.exoplayer2.drm.g_2(uuid);
    } catch (UnsupportedSchemeException e) {
      error = new UnsupportedDrmException(e, 1);
    } catch (Exception e) {
      error = new UnsupportedDrmException(e, 2);
    }
    // Falls back to another implementation when the framework DRM cannot be created.
    Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
    return new com.google.android.exoplayer2.drm.d_2();
  }

  public static void noOp() {}

  public FrameworkMediaDrmFactory() {}
}
