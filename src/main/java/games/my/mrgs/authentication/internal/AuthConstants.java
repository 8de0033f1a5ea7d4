package games.my.mrgs.authentication.internal;

/**
 * The log-in's fixed numbers.
 */
public final class AuthConstants {
    /**
     * A session is renewed when it expires within this many seconds.
     */
    public static final long REFRESH_THRESHOLD = 5 * 60;

    private AuthConstants() {}
}
