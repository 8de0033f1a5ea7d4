package games.my.mrgs.authentication;

/**
 * What a log-in gives: the session and, when known, the user.
 */
public final class MRGSCredentials {
    public final String socialId;
    public MRGSAccessToken accessToken;
    public MRGSUser user;

    /**
     * Empty credentials of the social network socialId, filled in afterwards.
     */
    public MRGSCredentials(String socialId) {
        this.socialId = socialId;
    }

    public MRGSCredentials(MRGSAccessToken accessToken, MRGSUser user) {
        this.socialId = accessToken != null ? accessToken.socialId : null;
        this.accessToken = accessToken;
        this.user = user;
    }

    public MRGSAccessToken getAccessToken() {
        return accessToken;
    }
}
