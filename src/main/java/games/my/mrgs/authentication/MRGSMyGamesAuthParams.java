package games.my.mrgs.authentication;

import common.MRGSParams;

/**
 * The MyGames log-in's settings: the OAuth client id, an own host (empty for the default) and
 * whether the dev environment is used.
 */
public final class MRGSMyGamesAuthParams implements MRGSParams {
    /**
     * The system property read for the host when none is set here.
     */
    public static final String HOST_PROPERTY = "mrgs.auth.host";

    public final String clientId;
    private final String host;
    public final boolean isDevEnvironment;

    public MRGSMyGamesAuthParams(String clientId, String host, boolean isDevEnvironment) {
        this.clientId = clientId;
        this.host = host;
        this.isDevEnvironment = isDevEnvironment;
    }

    /**
     * The OAuth host: a name ("my.games") or a whole address ("http://127.0.0.1:8080/oauth2/");
     * the one set here, else the system property {@value #HOST_PROPERTY}; null for the default.
     */
    public String getHost() {
        return host != null ? host : System.getProperty(HOST_PROPERTY);
    }

    @Override
    public MRGSMyGamesAuthParams copy() {
        return new MRGSMyGamesAuthParams(clientId, host, isDevEnvironment);
    }
}
