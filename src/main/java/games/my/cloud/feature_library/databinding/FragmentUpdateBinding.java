/*
 * Holds the root of the update dialog and its two buttons, update and close. inflate creates the
 * tree, adds it to parent when asked, and finds both buttons by id for the private constructor.
 * getRoot returns that tree.
 */
package games.my.cloud.feature_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_update.xml}, the forced-update dialog, written by hand as the
 * build has no view-binding step.
 */
public final class FragmentUpdateBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button updateAction;
    @NonNull
    public final Button closeButton;

    private FragmentUpdateBinding(@NonNull View rootView, @NonNull Button updateAction, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.updateAction = updateAction;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each id must be present in the layout, because findViewById returns null otherwise and
        // the @NonNull fields would then hold null.
        return new FragmentUpdateBinding(root, root.findViewById(R.id.updateAction), root.findViewById(R.id.closeButton));
    }
}
