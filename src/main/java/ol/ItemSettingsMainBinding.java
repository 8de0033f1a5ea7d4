/*
 * Holds the icon, label and on/off control of one settings row. The constructor is private, so
 * bind is the only way to get an instance, and it looks each child up by id under an inflated row.
 */
package ol;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code item_settings_main.xml}, written by hand as the build has no view-binding step.
 */
public final class ItemSettingsMainBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView settingIcon;
    @NonNull
    public final TextView settingText;
    /**
     * Typed as CompoundButton, so either a switch or a checkbox in the layout fits this field.
     */
    @NonNull
    public final CompoundButton checkerView;

    private ItemSettingsMainBinding(@NonNull View root, @NonNull ImageView settingIcon, @NonNull TextView settingText,
                                    @NonNull CompoundButton checkerView) {
        this.root = root;
        this.settingIcon = settingIcon;
        this.settingText = settingText;
        this.checkerView = checkerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Looks up all three children under root. A layout that lacks one of these ids leaves null in
     * that field, whatever the annotations say.
     */
    @NonNull
    public static ItemSettingsMainBinding bind(@NonNull View root) {
        return new ItemSettingsMainBinding(root, root.findViewById(R.id.settingIcon),
                root.findViewById(R.id.settingText), root.findViewById(R.id.checkerView));
    }
}
