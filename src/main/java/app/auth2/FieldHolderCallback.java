/*
 * Listener-set event that keeps a VideoSize; invoke casts the listener to AnalyticsListener and
 * reads the stored width.
 */
package app.auth2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

public final class FieldHolderCallback
        implements ListenerSet.Event
{
    public final VideoSize holder;

    public FieldHolderCallback(AnalyticsListener.EventTime eventTime, VideoSize holder)
    {
        this.holder = holder;
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
        // Reading width dereferences holder, so a null VideoSize from the constructor fails here
        // with NullPointerException rather than at construction.
        final int width = this.holder.width;
    }
}
