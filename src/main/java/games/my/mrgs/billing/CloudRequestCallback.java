/*
 * Handles every answer of the Facebook cloud-gaming store. While the FacebookCloudBilling under
 * the billing singleton has its ready flag set, an answer settles all queued ready listeners at
 * once. Otherwise it is a purchase answer, passed to the billing as one failure or as one success
 * per purchase.
 */
package games.my.mrgs.billing;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets the Facebook cloud-gaming store's answers: while onReady is awaited the answer runs the
 * queued ready listeners, else it is a purchase answer for the billing.
 */
public final class CloudRequestCallback implements DaemonRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        MRGSLog.d("FacebookCloudBilling answer: " + response);
        // Expects the billing singleton to be a DelegatingBilling that wraps a
        // FacebookCloudBilling; otherwise the casts throw.
        final FacebookCloudBilling billing = (FacebookCloudBilling) ((DelegatingBilling) MRGSBilling.getInstance()).delegate;
        final FacebookRequestError error = response.getError();
        if (billing.ready) {
            final ArrayList<BiConsumer<Boolean, String>> listeners;
            // The listeners are copied, the queue is emptied and ready is reset under the lock,
            // then the copy is run outside it.
            synchronized (billing.readyListeners) {
                listeners = new ArrayList<>(billing.readyListeners);
                billing.readyListeners.clear();
                billing.ready = false;
            }
            for (BiConsumer<Boolean, String> listener : listeners) {
                listener.accept(error == null, error == null ? null : error.getErrorMessage());
            }
        } else if (error != null) {
            billing.onFailure(error.getErrorCode(), error.getErrorMessage(), null, null);
        } else {
            // An array answer is used as given; an answer holding a single object is wrapped into
            // a one-element array.
            final JSONArray purchases = response.getJSONArray() != null ? response.getJSONArray() : new JSONArray().put(response.getJSONObject());
            for (int i = 0; i < purchases.length(); i++) {
                final JSONObject purchase = purchases.optJSONObject(i);
                // A purchase without "productID" is passed with a null product id.
                billing.onSuccess(null, String.valueOf(purchase), purchase == null ? null : purchase.optString("productID", null));
            }
        }
    }
}
