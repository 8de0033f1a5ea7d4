/*
 * Receives the result of a Google Play Billing consume request for one product and reports it
 * through the billing object stored in th. PurchaseQueryCallback creates it once it has found the
 * purchase to consume. It also acts as a listener-set event whose invoke casts each listener to
 * AnalyticsListener.
 */
package app.auth2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.billing.SkuProductInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ConsumeCallback
        implements ListenerSet.Event, ConsumeResponseListener
{
    public final Object request;

    public final Object th;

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
        GoogleBilling billing = (GoogleBilling)this.th;
        SkuProductInfo product = (SkuProductInfo)this.request;
        // Calling getClass on the cast reference throws NullPointerException early if the billing
        // object is null.
        billing.getClass();

        // Code 0 is the OK response. Success forwards the billing object's stored purchaseResult,
        // and any other code becomes an MRGSBillingError carrying that code and the result text.
        if (result.getResponseCode() == 0)
        {
            billing.sendPurchaseResult(billing.purchaseResult);
        }
        else
        {
            billing.notifyError(MRGSBillingError.create(result.getResponseCode(), "consumeAsync with error: " + result), product);
        }
    }
}
