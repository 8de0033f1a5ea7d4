package games.my.mrgs.authentication.mygames;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.MRGSAvatarCallback;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.MRGSMyGamesAuthParams;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

/**
 * The MyGames account log-in of the games SDK: a web log-in page, the session kept across
 * restarts, and the user.
 */
public abstract class MRGSMyGames {
    private static volatile MyGamesImpl instance;
    private static volatile MRGService owner;

    /**
     * The log-in of the started SDK, made on first use with the MRGSMyGamesAuthParams handed to
     * MRGService (or the app id as the client id); the session is kept under the app's secret.
     */
    public static MRGSMyGames getInstance() {
        MRGService service = MRGService.getInstance();
        synchronized (MRGSMyGames.class) {
            if (instance == null || owner != service) {
                MRGServiceParams params = service.getParams();
                instance = new MyGamesImpl(params.getAppId(), params.getAppSecret(), getAuthParams());
                owner = service;
            }
            return instance;
        }
    }

    /**
     * The MRGSMyGamesAuthParams handed to the started MRGService, or ones with the app id as the
     * client id.
     */
    public static MRGSMyGamesAuthParams getAuthParams() {
        MRGService service = MRGService.getInstance();
        MRGSMyGamesAuthParams authParams = (MRGSMyGamesAuthParams) service.getModuleParams(MRGSMyGamesAuthParams.class);
        return authParams != null ? authParams : new MRGSMyGamesAuthParams(service.getParams().getAppId(), null, false);
    }

    public abstract void getAccessToken(BiConsumer<MRGSAccessToken, MRGSError> callback);

    public abstract void getCurrentUser(MRGSAuthentication.UserCallback callback);

    public abstract String getSocialId();

    public abstract void getUserAvatar(MRGSUser user, MRGSAvatarCallback callback);

    public abstract void getUserAvatar(MRGSUser user, int width, int height, MRGSAvatarCallback callback);

    public abstract boolean isLoggedIn();

    public abstract void login(MRGSLoginCallback callback);

    public abstract void login(List<String> permissions, MRGSLoginCallback callback);

    public abstract void login(Activity activity, MRGSLoginCallback callback);

    public abstract void login(Activity activity, List<String> permissions, MRGSLoginCallback callback);

    public abstract void logout();

    public abstract void setExcludedNetworks(List<String> networks);

    public abstract void setHideBrandOccurrences(boolean hide);

    public abstract void setIgnoreCachedSession(boolean ignore);

    public abstract void setOnExternalLogoutListener(MRGSAuthentication.OnExternalLogoutListener listener);

    public abstract void setPrimaryNetwork(String network);

    public abstract boolean shouldHideBrandOccurrences();

    public abstract boolean shouldIgnoreCachedSession();
}
