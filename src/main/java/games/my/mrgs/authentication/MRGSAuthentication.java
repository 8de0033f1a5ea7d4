package games.my.mrgs.authentication;

import games.my.mrgs.MRGSError;

/**
 * The callbacks of the games SDK's log-in.
 */
public interface MRGSAuthentication {
    /**
     * Gets the logged-in user, or the error.
     */
    interface UserCallback {
        void onSuccess(MRGSUser user);

        void onError(MRGSError error);
    }

    /**
     * Told when the session ended without the app asking (e.g. the token could not be renewed),
     * with the social network's id.
     */
    interface OnExternalLogoutListener {
        void onLogout(String socialId);
    }
}
