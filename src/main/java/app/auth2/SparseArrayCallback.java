/*
 * Plays two roles, depending on what owner and source hold. As an iteration-finished hook it
 * treats owner as an AnalyticsCollector and copies the event time for each flag into a new
 * SparseArray keyed by that flag. As an o0_2.b_2 supplier it treats owner as an o0_2 and source as
 * a p0_2, and returns the first number that one of three reads produces.
 */
package app.auth2;

import android.util.SparseArray;

import io.sentry.o0_2;
import io.sentry.p0_2;
import util.FlagSet;
import util.ListenerSet;

public final class SparseArrayCallback
        implements ListenerSet.IterationFinishedEvent,o0_2.b_2
{
    public final Object owner;
    public final Object source;

    public SparseArrayCallback(Object owner, Object source)
    {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onIterationFinished(Object listener, FlagSet flags)
    {
        AnalyticsCollector collector = (AnalyticsCollector)this.owner;
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
        SparseArray eventTimes = collector.eventTimes;
        // Sized to the flag count, since exactly one entry is appended per flag.
        SparseArray array = new SparseArray(flags.size());

        for(int i = 0; i < flags.size(); ++i)
        {
            int key = flags.get(i);
            AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)eventTimes.get(key);
            // getClass throws NullPointerException when the collector holds no event time for a
            // flag, so every flag needs a stored entry.
            eventTime.getClass();
            // SparseArray.append falls back to put when a key is not above the last one, so flag
            // order affects only speed.
            array.append(key, eventTime);
        }

        analyticsListener.getClass();
    }

    @Override
    public final Object e()
    {
        o0_2 reader = (o0_2)this.owner;
        p0_2 jsonReader = (p0_2)this.source;
        reader.getClass();

        // Falls back through the reader's alternative number reads.
        Number number;
        // Each later read runs only if the one before it threw, and an exception from i0
        // propagates to the caller.
        try
        {
            number = jsonReader.X();
        }
        catch (Exception e)
        {
            try
            {
                number = jsonReader.R();
            }
            catch (Exception e1)
            {
                number = jsonReader.i0();
            }
        }

        return number;
    }
}
