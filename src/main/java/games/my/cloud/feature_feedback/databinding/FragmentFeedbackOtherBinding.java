/*
 * Builds the free-text feedback layout through inflate, which inflates it, finds its text field
 * and send button by id once and keeps them with the root in final fields; the private constructor
 * makes inflate the only way to get one.
 */
package games.my.cloud.feature_feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_feedback_other.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentFeedbackOtherBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final EditText text;
    @NonNull
    public final Button actionSend;

    private FragmentFeedbackOtherBinding(@NonNull View rootView, @NonNull EditText text, @NonNull Button actionSend) {
        this.rootView = rootView;
        this.text = text;
        this.actionSend = actionSend;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The root gets layout params from parent here but is attached, if at all, only by the
        // next step.
        View root = inflater.inflate(R.layout.fragment_feedback_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Views are found under root and passed in the constructor's order.
        return new FragmentFeedbackOtherBinding(root, root.findViewById(R.id.text), root.findViewById(R.id.actionSend));
    }
}
