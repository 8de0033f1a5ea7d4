/*
 * Holds a social network user's six string fields and lets Android pass the user between
 * components as a Parcelable, writing and reading the fields in one fixed order.
 */
package games.my.mrgs.authentication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A logged-in user of a social network.
 */
public final class MRGSUser implements Parcelable {
    public final String userId;
    public final String fullName;
    public final String nickName;
    public final String birthDate;
    public final String gender;
    public final String avatarUrl;

    public MRGSUser(String userId, String fullName, String nickName, String birthDate, String gender, String avatarUrl) {
        this.userId = userId;
        this.fullName = fullName;
        this.nickName = nickName;
        this.birthDate = birthDate;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel's constructor arguments; a change on only one
        // side shifts values into the wrong fields.
        dest.writeString(userId);
        dest.writeString(fullName);
        dest.writeString(nickName);
        dest.writeString(birthDate);
        dest.writeString(gender);
        dest.writeString(avatarUrl);
    }

    public static final Creator<MRGSUser> CREATOR = new Creator<MRGSUser>() {
        @Override
        public MRGSUser createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each readString returns the fields in the
            // order writeToParcel wrote them.
            return new MRGSUser(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public MRGSUser[] newArray(int size) {
            // Returns an array of nulls of the asked size, as Parcelable.Creator requires for
            // arrays.
            return new MRGSUser[size];
        }
    };
}
