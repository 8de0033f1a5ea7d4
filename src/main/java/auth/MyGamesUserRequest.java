package auth;

import android.net.Uri;

/**
 * Asks the MyGames OAuth server for the user of a session.
 */
public final class MyGamesUserRequest extends MyGamesAuthRequest {
    public MyGamesUserRequest(String appId, String accessToken, String host, boolean isDevEnvironment) {
        super(Uri.parse(base(host) + "userinfo").buildUpon()
                .appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("client_id", appId)
                .build().toString());
    }
}
