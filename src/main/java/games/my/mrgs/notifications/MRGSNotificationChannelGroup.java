/*
 * Immutable pair of id and name for a channel group; toString prints both for logs.
 */
package games.my.mrgs.notifications;

/**
 * A group of notification channels.
 */
public final class MRGSNotificationChannelGroup {
    private final String id;
    private final String name;

    public MRGSNotificationChannelGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MRGSNotificationChannelGroup{id='" + id + "', name='" + name + "'}";
    }
}
