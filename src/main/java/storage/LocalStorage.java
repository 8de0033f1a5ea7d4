/*
 * Static string and boolean reads and writes over one private preferences file, looked up anew
 * from the games SDK's app context on each call, so that context must be set before any call.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGService;

/**
 * The games SDK's small settings, kept in the app's preferences.
 */
public final class LocalStorage {
    private LocalStorage() {}

    private static SharedPreferences preferences() {
        return MRGService.getAppContext().getSharedPreferences("games.my.mrgs.storage", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
