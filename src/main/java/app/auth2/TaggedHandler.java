/*
 * Listener-set event that keeps only its tag, dropping the event time and the long; invoke casts
 * each listener to AnalyticsListener.
 */
package app.auth2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TaggedHandler
        implements ListenerSet.Event
{
    public final Object tag;

    public TaggedHandler(AnalyticsListener.EventTime eventTime, Object tag, long time)
    {
        this.tag = tag;
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
