package games.my.mrgs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.UUID;

/**
 * The device as the games SDK server sees it: its OpenUDID (a random id kept for the app's
 * lifetime on the device), its network and its locale.
 */
public final class MRGSDevice {
    private static final MRGSDevice INSTANCE = new MRGSDevice();
    private static final String PREFERENCES = "games.my.mrgs.device";
    private static final String OPEN_UDID = "openudid";

    /**
     * Receives the OpenUDID.
     */
    public interface CallbackOpenUDID {
        void result(String openUDID);
    }

    private MRGSDevice() {}

    public static MRGSDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the OpenUDID to callback; the first call makes it and stores it in the app's
     * preferences.
     */
    public void getOpenUDID(CallbackOpenUDID callback) {
        callback.result(getOpenUDID());
    }

    private synchronized String getOpenUDID() {
        SharedPreferences preferences = MRGService.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(OPEN_UDID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(OPEN_UDID, id).apply();
        }
        return id;
    }

    /**
     * 0 without a network, 1 on Wi-Fi, 2 on any other network.
     */
    @SuppressWarnings("deprecation")
    public int getReachability() {
        ConnectivityManager manager = (ConnectivityManager) MRGService.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return 0;
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * The device's language code, e.g. "ru".
     */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The device's country code, e.g. "RU".
     */
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
