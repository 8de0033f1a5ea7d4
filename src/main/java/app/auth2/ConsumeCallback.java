package app.auth2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.b0_2;
import games.my.mrgs.billing.o0_2;
import util.ListenerSet;

public final class ConsumeCallback
        implements ListenerSet.Event, ConsumeResponseListener
{
    public final Object request;

    public final Object th;

    /**
     * th holds the billing object and request holds the product, and both are cast on each
     * response.
     */
    public ConsumeCallback(Object th, Object request)
    {
        this.th = th;
        this.request = request;
    }

    @Override
    public final void invoke(Object listener)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken)
    {
        b0_2 billing = (b0_2)this.th;
        o0_2 product = (o0_2)this.request;
        // Throws before the result is checked if the billing object is null.
        billing.getClass();

        // Code 0 means the consume succeeded. The product is used only in the failure report.
        if (result.getResponseCode() == 0)
        {
            billing.e(billing.m);
        }
        else
        {
            // The whole BillingResult is concatenated into the error message.
            billing.m(MRGSBillingError.a(result.getResponseCode(), "consumeAsync with error: " + result), product);
        }
    }
}
