/*
 * Deprecated listener whose four video callbacks all default to doing nothing, so an implementer
 * overrides only the events it needs.
 */
package dispatch;

import com.google.android.exoplayer2.video.VideoSize;

@Deprecated
public interface VideoRenderEventListener {

    default void onDataReceived(VideoSize counters) {}

    @Deprecated
    default void onFrameRateChanged(
            int trackIndex, float frameRate, int width, int height) {}

    default void onVideoSizeChanged(int width, int height) {}

    default void onRenderedFirstFrame() {}
}
