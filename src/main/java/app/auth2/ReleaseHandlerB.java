/*
 * Listener-set event built from an event time and an int, neither of which it keeps; invoke casts
 * each listener to AnalyticsListener.
 */
package app.auth2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ReleaseHandlerB
        implements ListenerSet.Event
{
    public ReleaseHandlerB(AnalyticsListener.EventTime eventTime, int value)
    {
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
