/*
 * Holds caller-supplied texts for three dialogs of the support widget: an error dialog, a
 * write-permission rationale dialog and a write-permission settings dialog. The texts are set in
 * groups through the three set...Params methods and read back through getters.
 * MyGamesSupportImpl$1 reads the error-dialog texts and replaces any null or empty one with a
 * built-in string. The object is Parcelable so it can travel inside an Intent bundle, and
 * writeToParcel and the Parcel constructor must handle the same eleven fields in the same order.
 */
package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

final public class MRGSMyGamesSupportLocalization implements Parcelable {

    /**
     * The error-dialog texts are used by MyGamesSupportImpl$1 only when non-empty; otherwise it
     * uses string resources or the platform OK label.
     */
    public String errorDialogTitle;
    public String errorDialogMessage;
    public String errorDialogButton;

    /**
     * Texts for the write-permission rationale dialog, with a confirm button and a cancel button.
     */
    public String writePermissionRationaleTitle;
    public String writePermissionRationaleMessage;
    public String writePermissionRationaleOkButton;
    public String writePermissionRationaleCancelButton;

    /**
     * Texts for the write-permission settings dialog, with a settings button and a cancel button.
     */
    public String writePermissionSettingsTitle;
    public String writePermissionSettingsMessage;
    public String writePermissionSettingsSettingsButton;
    public String writePermissionSettingsCancelButton;

    /**
     * Static factory equivalent to the public no-arg constructor, so every field starts null.
     */
    public static MRGSMyGamesSupportLocalization newInstance() {
        return new MRGSMyGamesSupportLocalization();
    }

    public MRGSMyGamesSupportLocalization() {}

    public String getErrorDialogTitle() {
        return errorDialogTitle;
    }

    public String getErrorDialogMessage() {
        return errorDialogMessage;
    }

    public String getErrorDialogButton() {
        return errorDialogButton;
    }

    public String getWritePermissionRationaleTitle() {
        return writePermissionRationaleTitle;
    }

    public String getWritePermissionRationaleMessage() {
        return writePermissionRationaleMessage;
    }

    public String getWritePermissionRationaleOkButton() {
        return writePermissionRationaleOkButton;
    }

    public String getWritePermissionRationaleCancelButton() {
        return writePermissionRationaleCancelButton;
    }

    public String getWritePermissionSettingsTitle() {
        return writePermissionSettingsTitle;
    }

    public String getWritePermissionSettingsMessage() {
        return writePermissionSettingsMessage;
    }

    public String getWritePermissionSettingsSettingsButton() {
        return writePermissionSettingsSettingsButton;
    }

    public String getWritePermissionSettingsCancelButton() {
        return writePermissionSettingsCancelButton;
    }

    /**
     * Sets all three error-dialog texts at once. Passing null or an empty string for one of them
     * makes the error dialog use its built-in text for that slot.
     */
    public void setErrorDialogParams(String title, String message, String button) {
        this.errorDialogTitle = title;
        this.errorDialogMessage = message;
        this.errorDialogButton = button;
    }

    /**
     * Replaces all four rationale texts together. Changing a single one means assigning the public
     * field directly.
     */
    public void setWritePermissionRationaleDialogParams(String title, String message, String okButton, String cancelButton) {
        this.writePermissionRationaleTitle = title;
        this.writePermissionRationaleMessage = message;
        this.writePermissionRationaleOkButton = okButton;
        this.writePermissionRationaleCancelButton = cancelButton;
    }

    /**
     * Replaces all four settings-dialog texts together, in the same way as the rationale setter.
     */
    public void setWritePermissionSettingsDialogParams(String title, String message, String settingsButton, String cancelButton) {
        this.writePermissionSettingsTitle = title;
        this.writePermissionSettingsMessage = message;
        this.writePermissionSettingsSettingsButton = settingsButton;
        this.writePermissionSettingsCancelButton = cancelButton;
    }

    @Override
    public String toString() {
        // Lists every field for logging; a null field prints as the word null.
        return "MRGSMyGamesSupportLocalization{" +
                "errorDialogTitle='" + errorDialogTitle +
                "', errorDialogMessage='" + errorDialogMessage + '\'' +
                ", errorDialogButton='" + errorDialogButton + '\'' +
                ", writePermissionRationaleTitle='" + writePermissionRationaleTitle + '\'' +
                ", writePermissionRationaleMessage='" + writePermissionRationaleMessage + '\'' +
                ", writePermissionRationaleOkButton='" + writePermissionRationaleOkButton + '\'' +
                ", writePermissionRationaleCancelButton='" + writePermissionRationaleCancelButton + '\'' +
                ", writePermissionSettingsTitle='" + writePermissionSettingsTitle + '\'' +
                ", writePermissionSettingsMessage='" + writePermissionSettingsMessage + '\'' +
                ", writePermissionSettingsSettingsButton='" + writePermissionSettingsSettingsButton + '\'' +
                ", writePermissionSettingsCancelButton='" + writePermissionSettingsCancelButton + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor, which reads the same eleven
        // strings in this sequence. Reordering or inserting one would shift every later field.
        // writeString accepts null, so unset texts come back as null.
        dest.writeString(errorDialogTitle);
        dest.writeString(errorDialogMessage);
        dest.writeString(errorDialogButton);

        dest.writeString(writePermissionRationaleTitle);
        dest.writeString(writePermissionRationaleMessage);
        dest.writeString(writePermissionRationaleOkButton);
        dest.writeString(writePermissionRationaleCancelButton);

        dest.writeString(writePermissionSettingsTitle);
        dest.writeString(writePermissionSettingsMessage);
        dest.writeString(writePermissionSettingsSettingsButton);
        dest.writeString(writePermissionSettingsCancelButton);
    }

    /**
     * The Parcelable contract requires this static Creator so Android can rebuild instances, and
     * it delegates to the Parcel constructor.
     */
    public static final Creator<MRGSMyGamesSupportLocalization> CREATOR = new Creator<MRGSMyGamesSupportLocalization>() {
        @Override
        public MRGSMyGamesSupportLocalization createFromParcel(Parcel in) {
            return new MRGSMyGamesSupportLocalization(in);
        }

        @Override
        public MRGSMyGamesSupportLocalization[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new MRGSMyGamesSupportLocalization[size];
        }
    };

    /**
     * Reads the fields back in exactly the order writeToParcel writes them.
     */
    public MRGSMyGamesSupportLocalization(Parcel in) {
        errorDialogTitle = in.readString();
        errorDialogMessage = in.readString();
        errorDialogButton = in.readString();

        writePermissionRationaleTitle = in.readString();
        writePermissionRationaleMessage = in.readString();
        writePermissionRationaleOkButton = in.readString();
        writePermissionRationaleCancelButton = in.readString();

        writePermissionSettingsTitle = in.readString();
        writePermissionSettingsMessage = in.readString();
        writePermissionSettingsSettingsButton = in.readString();
        writePermissionSettingsCancelButton = in.readString();
    }
}
