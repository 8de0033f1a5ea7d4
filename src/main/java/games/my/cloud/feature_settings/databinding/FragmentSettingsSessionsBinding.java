/*
 * Holds the sessions history view: inflate builds the tree, adds it to the parent only when asked,
 * and finds the back control and the paged list by id once, so the sessions screen sets its
 * adapter and back handler through these fields.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_settings_sessions.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentSettingsSessionsBinding implements ViewBinding {
    private final View rootView;
    public final View navBack;
    public final RecyclerView list;

    public FragmentSettingsSessionsBinding(View rootView, View navBack, RecyclerView list) {
        this.rootView = rootView;
        this.navBack = navBack;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentSettingsSessionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only, and the flag below decides whether it also
        // gets the view.
        View root = inflater.inflate(R.layout.fragment_settings_sessions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSettingsSessionsBinding(root, root.findViewById(R.id.navBack), root.findViewById(R.id.list));
    }
}
