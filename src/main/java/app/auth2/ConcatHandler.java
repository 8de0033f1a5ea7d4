/*
 * Joins four strings in order, and also acts as a listener-set event whose invoke casts each
 * listener to AnalyticsListener; the constructor keeps none of its arguments.
 */
package app.auth2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ConcatHandler
        implements ListenerSet.Event
{
    public ConcatHandler(AnalyticsListener.EventTime eventTime, int value)
    {
    }

    public static String concat(String first, String second, String third, String fourth)
    {
        // A null second, third or fourth argument is appended as the text "null", while a null
        // first argument makes the StringBuilder constructor throw NullPointerException.
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    @Override
    public void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
