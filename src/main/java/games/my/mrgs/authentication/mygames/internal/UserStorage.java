package games.my.mrgs.authentication.mygames.internal;

import java.io.File;

import util.FileUtils;

/**
 * The MyGames user kept in a file: Parcel bytes encrypted with key.
 */
public final class UserStorage {
    public final String key;

    public UserStorage(String key) {
        this.key = key;
    }

    public static File file() {
        return new File(FileUtils.getStorageDir(), "mygames.user.dat");
    }
}
