/*
 * Carries the support widget's appearance settings across an intent as a Parcelable. The app
 * builds one with newInstance and the setters. writeToParcel flattens the theme, the error-dialog
 * flag and the localization in that order, and CREATOR rebuilds the config on the receiving side
 * by reading them in the same order.
 */
package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the support widget looks: its theme, its texts, and whether it shows a dialog on an error.
 */
public final class MRGSMyGamesSupportWidgetConfig implements Parcelable {
    /**
     * These defaults apply when the app sets nothing: light theme, error dialog shown and no
     * localization.
     */
    private MRGSMyGamesSupport.WidgetTheme theme = MRGSMyGamesSupport.WidgetTheme.LIGHT;
    private boolean showErrorDialog = true;
    /**
     * May stay null; writeParcelable writes a null marker and readParcelable gives null back.
     */
    private MRGSMyGamesSupportLocalization localization;

    public static MRGSMyGamesSupportWidgetConfig newInstance() {
        return new MRGSMyGamesSupportWidgetConfig();
    }

    private MRGSMyGamesSupportWidgetConfig() {}

    public MRGSMyGamesSupport.WidgetTheme getTheme() {
        return theme;
    }

    public void setTheme(MRGSMyGamesSupport.WidgetTheme theme) {
        this.theme = theme;
    }

    public boolean isShowErrorDialog() {
        return showErrorDialog;
    }

    public void setShowErrorDialog(boolean showErrorDialog) {
        this.showErrorDialog = showErrorDialog;
    }

    public MRGSMyGamesSupportLocalization getLocalization() {
        return localization;
    }

    public void setLocalization(MRGSMyGamesSupportLocalization localization) {
        this.localization = localization;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The theme travels as its enum name, so it must not be null when the config is parcelled.
        dest.writeString(theme.name());
        dest.writeInt(showErrorDialog ? 1 : 0);
        dest.writeParcelable(localization, flags);
    }

    public static final Creator<MRGSMyGamesSupportWidgetConfig> CREATOR = new Creator<MRGSMyGamesSupportWidgetConfig>() {
        @Override
        public MRGSMyGamesSupportWidgetConfig createFromParcel(Parcel in) {
            MRGSMyGamesSupportWidgetConfig config = new MRGSMyGamesSupportWidgetConfig();
            // Reads must follow the write order exactly: name, int flag, then parcelable. valueOf
            // maps the name back, e.g. "DARK" to WidgetTheme.DARK.
            config.theme = MRGSMyGamesSupport.WidgetTheme.valueOf(in.readString());
            config.showErrorDialog = in.readInt() != 0;
            // The localization class's own loader lets the system find that type when
            // unparcelling.
            config.localization = in.readParcelable(MRGSMyGamesSupportLocalization.class.getClassLoader());
            return config;
        }

        @Override
        public MRGSMyGamesSupportWidgetConfig[] newArray(int size) {
            return new MRGSMyGamesSupportWidgetConfig[size];
        }
    };
}
