/*
 * Listener-set event that stores its event time in first and its other argument in second; invoke
 * casts each listener to AnalyticsListener, throwing ClassCastException otherwise.
 */
package app.auth2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PairHandlerN
        implements ListenerSet.Event
{
    public final Object first;
    public final Object second;

    public PairHandlerN(AnalyticsListener.EventTime eventTime, Object value)
    {
        this.first = eventTime;
        this.second = value;
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
