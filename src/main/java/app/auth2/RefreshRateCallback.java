/*
 * Updates a FrameReleaseHelper's vsync timing from a display's refresh rate, storing both the
 * vsync period and an offset into the helper. It also acts as a listener-set event whose invoke
 * casts each listener to AnalyticsListener.
 */
package app.auth2;

import android.util.Log;
import android.view.Display;

import util.ListenerSet;
import video.FrameReleaseHelper;

public final class RefreshRateCallback
        implements ListenerSet.Event,FrameReleaseHelper.DisplayHelper.Listener
{
    public final Object frameRateHolder;

    public RefreshRateCallback(Object frameRateHolder)
    {
        this.frameRateHolder = frameRateHolder;
    }

    public final void updateRefreshRate(final Display display)
    {
        FrameReleaseHelper helper;

        helper = (FrameReleaseHelper)this.frameRateHolder;
        helper.getClass();

        if (display!= null)
        {
            // Refresh period in nanoseconds; the offset is 80% of it.
            final long vsyncDuration = (long)((double)1000000000 / (double)display.getRefreshRate());
            // At 60 Hz the period is 1e9 / 60, truncated to 16,666,666 ns, and the offset is
            // 16,666,666 * 80 / 100 = 13,333,332 ns.
            helper.vsyncDurationNs = vsyncDuration;
            helper.vsyncOffsetNs = vsyncDuration * 80L / 100L;
        }
        else
        {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields are set to the same fixed negative value in place of
            // real timings, and a warning is logged.
            helper.vsyncDurationNs = -9223372036854775807L;
            helper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
