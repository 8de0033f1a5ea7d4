/*
 * Inflates the feedback success layout and keeps only its root, which getRoot returns; no child
 * view of the layout is reached through this binding.
 */
package games.my.cloud.feature_feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_feedback_success.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentFeedbackSuccessBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private FragmentFeedbackSuccessBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing the parent with false lets the layout take the parent's layout parameters while
        // inflate still returns the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_feedback_success, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return new FragmentFeedbackSuccessBinding(root);
    }
}
