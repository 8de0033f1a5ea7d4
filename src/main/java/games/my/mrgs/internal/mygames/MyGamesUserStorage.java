/*
 * Looks up the stored user id: reads a file in the storage directory, decrypts it with a key from
 * Crypto, unmarshals the bytes into an MRGSUser through its CREATOR and returns that user's id.
 */
package games.my.mrgs.internal.mygames;

import common.Crypto;

import games.my.mrgs.authentication.MRGSUser;

import java.io.File;

import util.FileUtils;
import util.ParcelUtils;

public final class MyGamesUserStorage {

    public static final String USER_DATA_KEY = new String(Crypto.storageKey());

    // Reads the encrypted user file; any failure yields null.
    public static String loadUserId() {
        try {
            File dataDir = new File(FileUtils.getStorageDir());
            File file = new File(dataDir, "mygames.user.dat");

            MRGSUser user = null;

            byte[] data = FileUtils.readFile(file.getPath());
            if (data != null) {
                data = Crypto.decrypt(data, USER_DATA_KEY.getBytes(), false);
                if (data != null) {
                    try {
                        user = ParcelUtils.unmarshall(data, MRGSUser.CREATOR);
                    } catch (Exception ignored) {
                    }
                }
            }
            // Null comes back when the file is missing, when decryption returns null, or when
            // unmarshalling throws.
            return (user != null) ? user.userId : null;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
