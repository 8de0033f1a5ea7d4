package games.my.mrgs.authentication;

import games.my.mrgs.MRGSError;

/**
 * Gets the outcome of a log-in.
 */
public interface MRGSLoginCallback {
    void onSuccess(MRGSCredentials credentials);

    void onError(MRGSError error);
}
