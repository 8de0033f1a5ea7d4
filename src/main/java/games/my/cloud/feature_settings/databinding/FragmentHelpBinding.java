/*
 * Inflates fragment_help and keeps only its root; it exposes no child views, so callers must find
 * any view inside themselves.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_help.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentHelpBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private FragmentHelpBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent is passed without attaching, so the root gets layout parameters made for that
        // parent, and addView below keeps them.
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        // attachToParent needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHelpBinding(root);
    }
}
