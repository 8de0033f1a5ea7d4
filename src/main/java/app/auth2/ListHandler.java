/*
 * Listener-set event holding the list given at construction while dropping the event time; invoke
 * casts each listener to AnalyticsListener without reading the list.
 */
package app.auth2;

import java.util.List;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ListHandler
        implements ListenerSet.Event
{
    /**
     * Assigned directly, so this is the caller's own list instance.
     */
    public final List items;

    public ListHandler(AnalyticsListener.EventTime eventTime, List items)
    {
        this.items = items;
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;

    }
}
