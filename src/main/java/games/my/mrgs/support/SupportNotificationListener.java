package games.my.mrgs.support;

/**
 * Set on the support widget to hear of support notifications.
 */
public interface SupportNotificationListener {
}
