package games.my.mrgs.authentication;

/**
 * What a log-in gives: the session and, when known, the user.
 */
public final class MRGSCredentials {
    public final MRGSAccessToken accessToken;
    public final MRGSUser user;

    public MRGSCredentials(MRGSAccessToken accessToken, MRGSUser user) {
        this.accessToken = accessToken;
        this.user = user;
    }

    public MRGSAccessToken getAccessToken() {
        return accessToken;
    }
}
