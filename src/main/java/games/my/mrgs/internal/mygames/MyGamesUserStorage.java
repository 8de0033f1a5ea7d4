package games.my.mrgs.internal.mygames;

import app.core.AppUtils;

import common.CryptoUtils;

import java.io.File;

import utils.FileUtils;
import utils.ParcelUtils;

public final class MyGamesUserStorage {

    /**
     * Its bytes in the platform default charset are the decryption key, so changing this value
     * makes existing user files unreadable.
     */
    public static final String USER_DATA_KEY = AppUtils.decodeChars(AppUtils.encodedPartC);

    // Reads the encrypted user file; any failure yields null.
    public static String loadUserId() {
        try {
            File dataDir = new File(FileUtils.getDataDir());
            File file = new File(dataDir, "mygames.user.dat");

            MyGamesUser user = null;

            byte[] data = FileUtils.readBytes(file);
            if (data != null) {
                data = CryptoUtils.decrypt(data, USER_DATA_KEY.getBytes(), false);
                if (data != null) {
                    // A parse failure leaves user null, so a corrupt file reads as no user instead
                    // of an error.
                    try {
                        user = ParcelUtils.unmarshall(data, MyGamesUser.CREATOR);
                    } catch (Exception ignored) {
                    }
                }
            }
            return (user != null) ? user.userId : null;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
