/*
 * Carries the Huawei store's next step of a purchase through a Parcel: a pending intent, an
 * activity intent, or both.
 */
package games.my.mrgs.billing.internal.huawei;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the Huawei store asks to start to go on with a purchase: a pending intent or an activity
 * intent.
 */
public final class StatusFix implements Parcelable {
    public final PendingIntent pendingIntent;
    public final Intent activityIntent;

    public StatusFix(PendingIntent pendingIntent, Intent activityIntent) {
        this.pendingIntent = pendingIntent;
        this.activityIntent = activityIntent;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors of its own.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the two values in this same order, so the two methods must change
        // together.
        dest.writeParcelable(pendingIntent, flags);
        dest.writeParcelable(activityIntent, flags);
    }

    public static final Creator<StatusFix> CREATOR = new Creator<StatusFix>() {
        @Override
        public StatusFix createFromParcel(Parcel in) {
            // Each nested Parcelable is read with its own class's loader, so the Android framework
            // types can be found when the parcel is rebuilt.
            return new StatusFix(in.readParcelable(PendingIntent.class.getClassLoader()),
                    in.readParcelable(Intent.class.getClassLoader()));
        }

        @Override
        public StatusFix[] newArray(int size) {
            return new StatusFix[size];
        }
    };
}
