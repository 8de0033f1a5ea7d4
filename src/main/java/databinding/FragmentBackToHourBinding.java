/*
 * Holds the cancel and confirm buttons of the back-to-hour layout, found once under the root that
 * inflate() creates, so callers reach them without further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_back_to_hour.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentBackToHourBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button actionCancel;
    @NonNull
    public final Button actionConfirm;

    private FragmentBackToHourBinding(@NonNull View rootView, @NonNull Button actionCancel, @NonNull Button actionConfirm) {
        this.rootView = rootView;
        this.actionCancel = actionCancel;
        this.actionConfirm = actionConfirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBackToHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params here and the root is not attached yet, so the
        // step below is the only place it is added.
        View root = inflater.inflate(R.layout.fragment_back_to_hour, parent, false);
        if (attachToParent) {
            // attachToParent needs a non-null parent, since the root is added to it here.
            parent.addView(root);
        }
        return new FragmentBackToHourBinding(root, root.findViewById(R.id.actionCancel), root.findViewById(R.id.actionConfirm));
    }
}
