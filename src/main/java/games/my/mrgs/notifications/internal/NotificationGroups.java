/*
 * Keeps, per local notification group, the list of messages shown since the group was last opened.
 * Each group id is stored as a preference key in its decimal form, with the messages as a JSON
 * array string in a private preferences file. The receiver adds messages and the click activity
 * clears a group.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGSList;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of each group of local notifications shown and not yet opened, kept in the app's
 * preferences.
 */
public final class NotificationGroups {
    private final SharedPreferences preferences;

    private NotificationGroups(Context context) {
        preferences = context.getSharedPreferences("games.my.mrgs.notifications.groups", Context.MODE_PRIVATE);
    }

    /**
     * Makes a new object on each call, each over the same preferences file.
     */
    public static NotificationGroups getInstance(Context context) {
        return new NotificationGroups(context);
    }

    public synchronized List<String> getGroupItems(int groupId) {
        List<String> items = new ArrayList<>();
        // A missing key reads as "[]", and a value that does not parse gives null and so an empty
        // list. String.valueOf turns a null item into "null".
        MRGSList saved = MRGSJson.listWithString(preferences.getString(String.valueOf(groupId), "[]"));
        if (saved != null) {
            for (Object item : saved) {
                items.add(String.valueOf(item));
            }
        }
        return items;
    }

    public synchronized void addGroupItem(int groupId, String message) {
        List<String> items = getGroupItems(groupId);
        items.add(message);
        // Reads, appends and writes the whole list back. For example, group 7 holding one message
        // has a list of two after this call; apply() writes to disk in the background.
        preferences.edit().putString(String.valueOf(groupId), MRGSJson.stringWithList(items)).apply();
    }

    public synchronized void clearGroup(int groupId) {
        // Removes the key, so the next getGroupItems() call for this group returns an empty list.
        preferences.edit().remove(String.valueOf(groupId)).apply();
    }
}
