/*
 * Inflates the launchers screen and finds its single RecyclerView, which GameLaunchersFragment
 * fills with a LauncherAdapter; getRoot gives the fragment the view to return.
 */
package games.my.cloud.feature_game_open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_launchers.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentLaunchersBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView launchers;

    private FragmentLaunchersBinding(@NonNull View rootView, @NonNull RecyclerView launchers) {
        this.rootView = rootView;
        this.launchers = launchers;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLaunchersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching happens below when asked,
        // and then the parent may not be null.
        View root = inflater.inflate(R.layout.fragment_launchers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup relies on the view with id launchers being a RecyclerView; any other class
        // throws ClassCastException at this line.
        return new FragmentLaunchersBinding(root, root.findViewById(R.id.launchers));
    }
}
