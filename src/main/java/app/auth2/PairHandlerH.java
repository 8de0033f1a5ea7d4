/*
 * Listener-set event that stores its event time and an owner object; invoke casts each listener to
 * AnalyticsListener, throwing ClassCastException for other listener types.
 */
package app.auth2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PairHandlerH
        implements ListenerSet.Event
{
    public final Object eventTime;
    public final Object owner;

    public PairHandlerH(AnalyticsListener.EventTime eventTime, Object owner)
    {
        this.eventTime = eventTime;
        this.owner = owner;
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
