package games.my.mrgs.notifications.internal;

/**
 * Whether local notifications were started in this run, for the SDK's integration report.
 */
public final class LocalPushFlags {
    public volatile boolean enabled;
}
