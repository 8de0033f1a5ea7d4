/*
 * Carries a surface and a timestamp and, when run, passes them to the owner's listener through
 * onRenderedFirstFrame, timestamp first; the surface is held as a plain Object.
 */
package dispatch;

import android.view.Surface;

import com.google.android.exoplayer2.util.Util;

public final class SurfaceRunnable implements Runnable {
    public final LifecycleOwner.Dispatcher owner;
    public final Object surface;
    public final long timeUs;

    public SurfaceRunnable(LifecycleOwner.Dispatcher owner, Surface surface, long timeUs) {
        this.owner = owner;
        this.surface = surface;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        LifecycleOwner.Dispatcher owner = SurfaceRunnable.this.owner;
        int sdkInt = Util.SDK_INT;
        owner.listener.onRenderedFirstFrame(timeUs, surface);
    }
}
