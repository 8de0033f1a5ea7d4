package games.my.mrgs.authentication;

import java.util.Collections;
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

    /**
     * A session put together field by field (no scopes granted).
     */
    public static final class Builder {
        private final String socialId;
        public String accessToken;
        public String tokenSecret;
        public long expirationDate;

        public Builder(String socialId) {
            this.socialId = socialId;
        }

        public MRGSAccessToken build() {
            return new MRGSAccessToken(socialId, accessToken, tokenSecret, expirationDate, Collections.emptyList());
        }
    }
}
