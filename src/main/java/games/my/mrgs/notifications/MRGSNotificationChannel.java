/*
 * Describes a notification channel before it is created on the device. Id, name and importance are
 * fixed at construction; description, group, lights, vibration and sound can be set afterwards and
 * stay null or false until then.
 */
package games.my.mrgs.notifications;

import android.app.NotificationManager;

/**
 * A notification channel as the app describes it (id, name, importance, group, lights,
 * vibration, sound from res/raw).
 */
public final class MRGSNotificationChannel {
    private final String id;
    private final String name;
    private final int importance;
    private String description;
    private String group;
    private boolean lights;
    private boolean vibration;
    private String sound;

    public MRGSNotificationChannel(String id, String name) {
        // Uses the platform's default importance when none is given.
        this(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public MRGSNotificationChannel(String id, String name, int importance) {
        this.id = id;
        this.name = name;
        this.importance = importance;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImportance() {
        return importance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean shouldShowLights() {
        return lights;
    }

    public void enableLights(boolean lights) {
        this.lights = lights;
    }

    public boolean shouldVibrate() {
        return vibration;
    }

    public void enableVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    @Override
    public String toString() {
        // Leaves out description, lights and vibration, so two channels that differ only in those
        // fields print alike.
        return "MRGSNotificationChannel{id='" + id + "', name='" + name + "', importance=" + importance
                + ", group='" + group + "', sound='" + sound + "'}";
    }
}
