/*
 * Carries a track index and a microsecond position and, when run, passes both to the owner's
 * listener through onDroppedFrames; all three values are fixed at construction, so each instance
 * reports one event.
 */
package dispatch;

import com.google.android.exoplayer2.util.Util;

public final class SeekRunnable implements Runnable {

    public final int trackIndex;
    public final long positionUs;
    public final LifecycleOwner.Dispatcher owner;

    public SeekRunnable(int trackIndex, long positionUs, LifecycleOwner.Dispatcher owner) {
        this.owner = owner;
        this.positionUs = positionUs;
        this.trackIndex = trackIndex;
    }

    @Override
    public final void run() {
        LifecycleOwner.Dispatcher owner = SeekRunnable.this.owner;
        int sdkInt = Util.SDK_INT;
        owner.listener.onDroppedFrames(trackIndex, positionUs);
    }
}
