/*
 * Listener-set event built from an event time and two ints, none of which it keeps; invoke casts
 * each listener to AnalyticsListener, so other types throw ClassCastException.
 */
package app.auth2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DualIntHandler
        implements ListenerSet.Event
{
    public DualIntHandler(AnalyticsListener.EventTime eventTime, int first, int second)
    {
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
