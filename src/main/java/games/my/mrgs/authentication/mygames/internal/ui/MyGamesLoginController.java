/*
 * Runs a MyGames web log-in from start to its result. The static start methods build the OAuth
 * address, keep the caller's callback in a static field and show a LoginFragment whose arguments
 * hold that address. An instance, made with a view and that arguments bundle, reads the address
 * back through getLoginUrl and is handed the page's addresses through handleUrl. handleUrl and
 * onError each take the pending callback and clear it before calling it, so a callback is called
 * at most once and a later start replaces an earlier callback that was never called.
 */
package games.my.mrgs.authentication.mygames.internal.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.internal.AuthenticationView;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl;
import games.my.mrgs.utils.MRGSUtils;

import java.util.Collections;
import java.util.List;

/**
 * Runs a MyGames web log-in: shows the OAuth page in a LoginFragment and reads the session from
 * the page's redirect to {@link #REDIRECT_URI} (access_token, refresh_token, expires_in, or
 * error).
 */
public final class MyGamesLoginController {
    /**
     * handleUrl compares by prefix, so any address that begins with this value counts as the
     * redirect, whatever fragment or query follows it.
     */
    public static final String REDIRECT_URI = "mrgsmygames://oauth";
    /**
     * Static because the static start writes it and a separate controller instance reads it;
     * volatile so the instance's thread sees the value start wrote.
     */
    private static volatile MRGSLoginCallback pendingCallback;

    public final AuthenticationView view;
    public final Bundle arguments;

    public MyGamesLoginController(AuthenticationView view, Bundle arguments) {
        this.view = view;
        this.arguments = arguments;
    }

    public static void start(Activity activity, String appId, String clientId, String locale, boolean isDevEnvironment,
                             String primaryNetwork, List<String> excludedNetworks, MRGSLoginCallback callback) {
        startHidingBrand(activity, appId, clientId, locale, false, isDevEnvironment, primaryNetwork, excludedNetworks, callback);
    }

    /**
     * Shows the log-in page of the log-in's host (MyGamesImpl#getHost) over activity; throws IllegalStateException when the activity can
     * no longer show it.
     */
    public static void startHidingBrand(Activity activity, String appId, String clientId, String locale, boolean hideBrand,
                                        boolean isDevEnvironment, String primaryNetwork, List<String> excludedNetworks,
                                        MRGSLoginCallback callback) {
        // The host comes from the MyGames singleton, which must be a MyGamesImpl or this cast
        // throws; the query parameters are appended to whatever that address already holds.
        Uri.Builder url = Uri.parse(((MyGamesImpl) MRGSMyGames.getInstance()).getHost()).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("app_id", appId)
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("redirect_uri", REDIRECT_URI);
        if (locale != null) {
            url.appendQueryParameter("lang", locale);
        }
        if (hideBrand) {
            url.appendQueryParameter("hide_brand", "1");
        }
        if (primaryNetwork != null) {
            url.appendQueryParameter("primary_network", primaryNetwork);
        }
        // excludedNetworks must not be null; an empty list adds no parameter, and a list of "a"
        // and "b" gives exclude_networks=a,b.
        if (!excludedNetworks.isEmpty()) {
            url.appendQueryParameter("exclude_networks", String.join(",", excludedNetworks));
        }
        Bundle arguments = new Bundle();
        arguments.putString("url", url.build().toString());
        // Stored before the fragment is shown, so the callback is already in place when the
        // redirect arrives.
        pendingCallback = callback;
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(arguments);
        fragment.show(activity.getFragmentManager(), "mygames_login");
    }

    /**
     * Reads the "url" entry that startHidingBrand puts in the fragment's arguments.
     */
    public String getLoginUrl() {
        return arguments.getString("url");
    }

    /**
     * Takes the page's redirect; false for any other address, which the page then opens.
     */
    public boolean handleUrl(String url) {
        if (url == null || !url.startsWith(REDIRECT_URI)) {
            return false;
        }
        Uri answer = Uri.parse(url.replace('#', '?'));
        String error = answer.getQueryParameter("error");
        String accessToken = answer.getQueryParameter("access_token");
        // A reported error takes precedence, and a missing or empty token is also a failure.
        if (error != null || MRGSUtils.isEmpty(accessToken)) {
            onError(MRGSUtils.error(error != null ? error : "Can not obtain token"));
        } else {
            String expiresIn = answer.getQueryParameter("expires_in");
            // The expiry is absolute, in seconds: at 1000 s with expires_in 3600 it is 4600, and
            // with no expires_in it is the current time.
            MRGSAccessToken token = new MRGSAccessToken("mygames", accessToken, answer.getQueryParameter("refresh_token"),
                    System.currentTimeMillis() / 1000 + (expiresIn != null ? Long.parseLong(expiresIn) : 0L), Collections.emptyList());
            MRGSLoginCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onSuccess(new MRGSCredentials(token, null));
            }
        }
        // The view is dismissed on success and on error, and true tells the page not to open the
        // redirect address itself.
        view.dismiss();
        return true;
    }

    /**
     * Also reached from handleUrl's error branch; it clears the pending callback, so a later
     * redirect or error reaches nobody.
     */
    public void onError(MRGSError error) {
        MRGSLog.d("MyGamesLoginController error: " + error);
        MRGSLoginCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onError(error);
        }
    }
}
