package auth;

import android.net.Uri;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.utils.MRGSUtils;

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

    /**
     * Sends the request on the calling thread; callback gets the user or the error.
     */
    public void send(MRGSAuthentication.UserCallback callback) {
        MRGSMap answer;
        try {
            answer = call();
        } catch (MRGSErrorException e) {
            callback.onError(e.error);
            return;
        }
        Object user = answer.get("user");
        if (user instanceof MRGSMap && !((MRGSMap) user).isEmpty()) {
            callback.onSuccess(MyGamesUserParser.parse((MRGSMap) user));
        } else {
            callback.onError(MRGSUtils.error("Can not get user info from request"));
        }
    }
}
