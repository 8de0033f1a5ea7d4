package games.my.mrgs.authentication.internal;

import games.my.mrgs.MRGSError;

/** Where a user's avatar is kept as a file. */
public final class BitmapStorage {
    private BitmapStorage() {
    }

    /** Told the saved file's path, or why it could not be saved. */
    public interface BitmapStorageCallback {
        void onSuccess(String path);

        void onError(MRGSError error);
    }
}
