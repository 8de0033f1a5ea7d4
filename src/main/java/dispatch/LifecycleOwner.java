package dispatch;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * A video renderer's event listener, and the dispatcher that hands its events on (the kinds of the
 * dispatch runnables that nothing posts).
 */
public interface LifecycleOwner {
    void onEnabled(DecoderCounters counters);

    void onDroppedFrames(int count, long elapsedMs);

    void onRenderedFirstFrame(long timeUs, Object output);

    void onVideoSizeChanged(VideoSize size);

    final class Dispatcher {
        public final LifecycleOwner listener;

        public Dispatcher(LifecycleOwner listener) {
            this.listener = listener;
        }
    }
}
