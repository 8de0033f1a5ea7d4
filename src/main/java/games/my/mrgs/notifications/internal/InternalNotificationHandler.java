package games.my.mrgs.notifications.internal;

/**
 * What a remote push provider hands its messages to.
 */
public interface InternalNotificationHandler {
}
