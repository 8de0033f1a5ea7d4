package auth;

import android.net.Uri;

import games.my.mrgs.authentication.mygames.MRGSMyGames;

/**
 * A POST to the MyGames OAuth server (sent by the grab-bag runnables: app.tasks.LoginTaskRunnable,
 * UserInfoTaskRunnable).
 */
abstract class MyGamesAuthRequest {
    public final String url;

    MyGamesAuthRequest(String url) {
        this.url = url;
    }

    /**
     * The OAuth address of host; the log-in's host setting when it is a whole address of that
     * host (its scheme and port kept).
     */
    static String base(String host) {
        String address = MRGSMyGames.getAuthParams().getHost();
        if (address != null && (address.startsWith("http://") || address.startsWith("https://"))
                && host.equals(Uri.parse(address).getHost())) {
            return address;
        }
        return "https://" + host + "/oauth2/";
    }
}
