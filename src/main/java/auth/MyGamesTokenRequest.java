package auth;

import android.net.Uri;

/**
 * Renews a MyGames session with its refresh token.
 */
public final class MyGamesTokenRequest extends MyGamesAuthRequest {
    /**
     * host is the OAuth server's host, e.g. "account.my.games".
     */
    public MyGamesTokenRequest(String appId, String refreshToken, String host, boolean isDevEnvironment) {
        super(Uri.parse(base(host) + "token").buildUpon()
                .appendQueryParameter("grant_type", "refresh_token")
                .appendQueryParameter("refresh_token", refreshToken)
                .appendQueryParameter("client_id", appId)
                .build().toString());
    }
}
