/*
 * Receives the device id from MRGSDevice and then opens the MyGames purchase screen for one
 * product. It gathers the app id, the current user id, a MyGames auth token found by reflection,
 * the device country and language, and the app version, then validates the required values.
 * Everything is packed into a Bundle and sent to MyGamesBillingActivity under "product.data". The
 * owner supplies the store title key and the session id, and the purchase goes on inside that
 * activity.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import auth.CredentialsSupplier;

import common.AppInfo;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.billing.internal.mygames.MyGamesBillingActivity;
import games.my.mrgs.internal.MRGSReflection;

import java.util.List;
import java.util.Map;

import optional.Optional;

import mygamesclient.MyGamesSkuDetails;

public final class PurchaseLaunchCallback implements MRGSDevice.CallbackOpenUDID {

    public final MyGamesBilling owner;
    public final SkuProduct productHolder;
    public final Optional<String> userIdOptional;
    public final String developerPayload;
    public final Activity activity;

    public PurchaseLaunchCallback(final MyGamesBilling owner, final SkuProduct productHolder, final Optional<String> userIdOptional,
                                  final String developerPayload, final Activity activity) {
        this.owner = owner;
        this.productHolder = productHolder;
        this.userIdOptional = userIdOptional;
        this.developerPayload = developerPayload;
        this.activity = activity;
    }

    /**
     * Called with the device id. All other inputs are read at that moment, not when the callback
     * was created.
     */
    @Override
    public void result(String deviceId) {
        final MyGamesBilling owner = this.owner;
        final MyGamesSkuDetails productDetails = productHolder.skuDetails;
        final String appId = AppInfo.getInstance().getAppId();
        final String userId = userIdOptional.get();
        String token = null;
        try {
            // The credentials provider is optional: an instance is created and its list of
            // credential maps scanned only when its class can be found.
            if (MRGSReflection.hasClass("games.my.mrgs.authentication.internal.CredentialsProvider")) {
                final CredentialsSupplier credentialsProvider = (CredentialsSupplier) MRGSReflection.createInstance("games.my.mrgs.authentication.internal.CredentialsProvider").value;
                if (credentialsProvider != null) {
                    final List<Map<String, String>> result = (List) credentialsProvider.get();
                    for (final Map<String, String> creds : result) {
                        // The first map whose network is "mygames" supplies the token. With no
                        // match the token stays null and the purchase goes on without it.
                        if ("mygames".equals(creds.get("network"))) {
                            token = creds.get("token");
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure in the reflective lookup, including a result that is not a list of maps,
            // only drops the token.
            token = null;
        }
        final String country = MRGSDevice.getInstance().getCountry();
        final String language = MRGSDevice.getInstance().getLanguage();
        final String appVersionName = AppInfo.getInstance().getVersionName();
        final String appVersionCode = AppInfo.getInstance().getVersionCode();
        final String appStoreTitleKey = owner.title;

        // Validate product
        if (productDetails == null) {
            // Validation runs after all data is collected and throws instead of reporting a
            // billing error, so bad input becomes an exception in this callback and no activity is
            // started.
            throw new IllegalArgumentException("Product cannot be null.");
        }
        // Validate app id
        if (appId == null || appId.length() == 0) {
            throw new IllegalArgumentException("Application id cannot be null or empty");
        }
        // Validate user id
        if (userId == null || userId.length() == 0) {
            throw new IllegalArgumentException("UserId cannot be null or empty.");
        }
        // Validate developerPayload
        if (developerPayload != null && developerPayload.getBytes().length > 255) {
            // The same 255-byte limit used by the other backends, counted in the platform default
            // charset. An oversized payload throws IllegalStateException rather than
            // IllegalArgumentException.
            throw new IllegalStateException("developerPayload length exceeded (MAX 255).");
        }

        // Start purchase Activity
        final Bundle data = new Bundle(12);
        // optString yields an empty string when the product JSON lacks the key, so product_id and
        // market_url are never null.
        data.putString("product_id", productDetails.json.optString("productId"));
        data.putString("market_url", productDetails.json.optString("linkToMarket"));
        data.putString("app_id", appId);
        data.putString("user_id", userId);
        data.putString("developer_payload", developerPayload);
        data.putString("mygames_auth_token", token);
        data.putString("device_id", deviceId);
        data.putString("country", country);
        data.putString("language", language);
        data.putString("app_version_name", appVersionName);
        data.putString("app_version_code", appVersionCode);
        data.putString("app_store_title_key", appStoreTitleKey);
        data.putString("app_appsflyer_id", owner.sessionId);

        // All fields travel inside the single "product.data" extra, so the activity has to read
        // that Bundle to get any of them.
        final Intent intent = new Intent(activity, MyGamesBillingActivity.class);
        intent.putExtra("product.data", data);
        activity.startActivity(intent);
    }
}
