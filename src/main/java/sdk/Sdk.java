package sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import games.my.mrgs.MRGService;

import storage.LocalStorage;

/**
 * The app's push registration: the remote push token once a push provider has given one, and
 * the default title of notifications (the app's name).
 */
public final class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    private static final String TOKEN = "MRGSPushNotifications.TOKEN";

    private Sdk() {}

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /**
     * The push token, or null while none was given.
     */
    public String getToken() {
        return LocalStorage.getString(TOKEN, null);
    }

    /**
     * Keeps the push token the push provider gave.
     */
    public void setToken(String token) {
        LocalStorage.putString(TOKEN, token);
    }

    public String getDefaultTitle() {
        Context context = MRGService.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
