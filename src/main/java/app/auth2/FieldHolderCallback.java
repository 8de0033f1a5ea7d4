package app.auth2;

import util.ListenerSet;
import video.VideoDimensions;

public final class FieldHolderCallback
        implements ListenerSet.Event
{
    public final VideoDimensions holder;

    public FieldHolderCallback(AnalyticsListener.EventTime eventTime, VideoDimensions holder)
    {
        // Only the dimensions object is kept. The event time is discarded.
        this.holder = holder;
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
        // Reading width throws NullPointerException when holder is null.
        final int width = this.holder.width;
    }
}
