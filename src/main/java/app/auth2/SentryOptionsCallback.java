/*
 * Carries three captured objects and, when a Sentry options callback fires, hands them to p0_2.a
 * together with the options. It also acts as a listener-set event whose invoke casts the listener
 * to AnalyticsListener.
 */
package app.auth2;

import android.content.Context;

import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.p0_2;
import io.sentry.c0_2;
import io.sentry.u1_2;
import util.ListenerSet;

public final class SentryOptionsCallback
        implements ListenerSet.Event,u1_2.a_2
{
    public final Object one;
    public final Object theB;

    public final Object three;

    public SentryOptionsCallback(Object one, Object theB, Object three)
    {
        this.one = one;
        this.theB = theB;
        this.three = three;
    }

    @Override
    public final void a(SentryOptions options)
    {
        // The options must be SentryAndroidOptions at runtime or the cast throws
        // ClassCastException; the stored objects are cast in constructor order to c0_2, Context
        // and u1_2.a_2.
        p0_2.a((c0_2)this.one, (Context)this.theB, (u1_2.a_2)this.three, (SentryAndroidOptions)options);
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }
}
