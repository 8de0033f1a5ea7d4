package games.my.mrgs.authentication;

import common.MRGSParams;

/**
 * The MyGames log-in's settings: the OAuth client id, an own host (empty for the default) and
 * whether the dev environment is used.
 */
public final class MRGSMyGamesAuthParams implements MRGSParams {
    public final String clientId;
    public final String host;
    public final boolean isDevEnvironment;

    public MRGSMyGamesAuthParams(String clientId, String host, boolean isDevEnvironment) {
        this.clientId = clientId;
        this.host = host;
        this.isDevEnvironment = isDevEnvironment;
    }

    @Override
    public MRGSMyGamesAuthParams copy() {
        return new MRGSMyGamesAuthParams(clientId, host, isDevEnvironment);
    }
}
