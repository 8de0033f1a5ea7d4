/*
 * Rebuilds an object from Parcel bytes through the given Creator, using a pooled Parcel that is
 * always recycled.
 */
package util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns marshalled Parcel bytes back into an object.
 */
public final class ParcelUtils {
    private ParcelUtils() {}

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // Rewinds to the start, since unmarshall leaves the position at the end.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
