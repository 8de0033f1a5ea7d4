/*
 * Callback that receives two timestamps together with a player Format and a platform MediaFormat.
 */
package dispatch;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

public interface FrameMetadataListener {
    void onFrameMetadata(long firstTimestamp, long secondTimestamp, Format format, MediaFormat mediaFormat);
}
