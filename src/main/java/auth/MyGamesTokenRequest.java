package auth;

import android.net.Uri;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.utils.MRGSUtils;

import java.util.Collections;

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

    /**
     * Sends the request on the calling thread; callback gets the new session, with the user when
     * the answer has one.
     */
    public void send(MRGSLoginCallback callback) {
        MRGSMap answer;
        try {
            answer = call();
        } catch (MRGSErrorException e) {
            callback.onError(e.error);
            return;
        }
        String accessToken = (String) answer.get("access_token", "");
        String refreshToken = (String) answer.get("refresh_token", "");
        int expiresIn = ((Number) answer.get("expires_in", 0)).intValue();
        if (MRGSUtils.isEmpty(accessToken) || MRGSUtils.isEmpty(refreshToken) || expiresIn <= 0) {
            callback.onError(MRGSUtils.error("Can not obtain token"));
            return;
        }
        MRGSAccessToken token = new MRGSAccessToken("mygames", accessToken, refreshToken,
                System.currentTimeMillis() / 1000 + expiresIn, Collections.emptyList());
        Object user = answer.get("user");
        callback.onSuccess(new MRGSCredentials(token,
                user instanceof MRGSMap && !((MRGSMap) user).isEmpty() ? MyGamesUserParser.parse((MRGSMap) user) : null));
    }
}
