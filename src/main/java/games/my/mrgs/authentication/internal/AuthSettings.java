package games.my.mrgs.authentication.internal;

/**
 * Whether the log-in was started in this run, for the SDK's integration report.
 */
public final class AuthSettings {
    public volatile boolean initialized;
}
