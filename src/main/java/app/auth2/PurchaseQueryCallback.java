/*
 * Handles the reply to a purchase query for one product. On success it searches the returned
 * purchases for the first one whose SKU matches the product. It then starts an asynchronous
 * consume of that purchase, and a ConsumeCallback reports the outcome. A failed query, or a query
 * with no matching purchase, is reported through the billing object's notifyError together with
 * the product. It also acts as a listener-set event whose invoke casts the listener to
 * AnalyticsListener.
 */
package app.auth2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import optional.Optional;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.billing.Product;
import games.my.mrgs.billing.SkuProductInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Iterator;
import java.util.List;

public final class PurchaseQueryCallback
        implements ListenerSet.Event, PurchasesResponseListener
{
    public final Object handler;
    public final Object request;


    public PurchaseQueryCallback(Object handler, Object request)
    {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void invoke(Object listener)
    {
        listener = (AnalyticsListener)listener;
    }

    @Override
    public final void onQueryPurchasesResponse(final BillingResult result, final List purchases)
    {
        final GoogleBilling billing = (GoogleBilling)this.handler;
        final Product product = (SkuProductInfo)this.request;
        billing.getClass();

        // Code 0 is the OK response, and the purchases list is read only in that case.
        if (result.getResponseCode() == 0)
        {
            String productId = product.sku;
            Iterator iterator = purchases.iterator();
            Optional found;

            // A linear scan that stops at the first match: for SKUs [a, b, b] and product b it
            // picks index 1, and for an empty list or no match found becomes Optional.EMPTY.
            while(true)
            {
                if (iterator.hasNext()) {
                    Object next = iterator.next();

                    if (!GoogleBilling.getSku((Purchase) next).equals(productId))
                    {
                        continue;
                    }

                    found = Optional.of(next);
                    break;
                }

                found = Optional.EMPTY;
                break;
            }

            if (found.isPresent())
            {
                Purchase purchase = (Purchase) found.get();
                // Consuming needs only the purchase token of the matched purchase.
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                ConsumeCallback consumeCallback = new ConsumeCallback(billing, product);
                billing.billingClient.consumeAsync(params, consumeCallback);
            }
            else
            {
                // A successful query without a matching purchase is reported with code 1, not with
                // the query's own code.
                billing.notifyError(MRGSBillingError.create(1, "Couldn't find purchase."), product);
            }
        }
        else
        {
            // Here the query's own response code is passed through into the error.
            billing.notifyError(MRGSBillingError.create(result.getResponseCode(), "queryPurchases with debugMessage: " + result), product);
        }
    }
}
