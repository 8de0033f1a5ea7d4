package games.my.mrgs.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The SDK's events that MRGService hands on to every module that listens to them.
 */
public interface MRGSEventListener {
    /**
     * A store purchase was made: the product's details, the purchase data and its signature.
     */
    void onPurchase(String skuDetails, String purchaseData, String dataSignature);

    void onUserIdChanged(String userId);

    void onLaunch(Activity activity);

    /**
     * An install-referrer (campaign) broadcast arrived.
     */
    void onCampaignIntent(Context context, Intent intent);

    void onNamedMetric(int value, int level, int objectId, String eventName);

    void onMetric(int currencyId, int amount, int level, int bundleId);
}
