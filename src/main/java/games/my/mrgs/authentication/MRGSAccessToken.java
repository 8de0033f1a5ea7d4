package games.my.mrgs.authentication;

import java.util.List;

/**
 * An OAuth session: the access token, the refresh token (tokenSecret), when it expires (Unix
 * seconds) and the scopes granted.
 */
public final class MRGSAccessToken {
    public final String socialId;
    public final String accessToken;
    public final String tokenSecret;
    public final long expirationDate;
    public final List<String> grantedScopes;

    public MRGSAccessToken(String socialId, String accessToken, String tokenSecret, long expirationDate, List<String> grantedScopes) {
        this.socialId = socialId;
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
        this.expirationDate = expirationDate;
        this.grantedScopes = grantedScopes;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
