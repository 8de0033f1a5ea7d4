package games.my.mrgs.authentication.internal;

import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSUser;

/**
 * A completed log-in of a social network: its session and user.
 */
public final class SocialUserData {
    public final String socialId;
    public MRGSAccessToken accessToken;
    public String userId;
    public MRGSUser user;

    public SocialUserData(String socialId) {
        this.socialId = socialId;
    }
}
