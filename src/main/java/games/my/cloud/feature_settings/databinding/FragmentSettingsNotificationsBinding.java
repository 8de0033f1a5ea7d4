/*
 * Holds the notifications settings view and the two children screens use: inflate builds the tree,
 * attaches it to the parent only when asked, then finds the back control and the switch by id
 * once, so screens read them as fields.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_settings_notifications.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentSettingsNotificationsBinding implements ViewBinding {
    private final View rootView;
    public final View navBack;
    public final CompoundButton notificationsSwitch;

    public FragmentSettingsNotificationsBinding(View rootView, View navBack, CompoundButton notificationsSwitch) {
        this.rootView = rootView;
        this.navBack = navBack;
        this.notificationsSwitch = notificationsSwitch;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentSettingsNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets it supply the root's layout parameters, while
        // addView below decides whether the view is attached.
        View root = inflater.inflate(R.layout.fragment_settings_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSettingsNotificationsBinding(root, root.findViewById(R.id.navBack), root.findViewById(R.id.notificationsSwitch));
    }
}
