/*
 * Builds the reason-picking layout through inflate, which inflates it, finds the tag list, both
 * buttons and the loading views by id once and keeps them with the root in final fields; the
 * private constructor makes inflate the only way to get one.
 */
package games.my.cloud.feature_feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_feedback_reason.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentFeedbackReasonBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Only the list is held here; nothing in this class sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView tagList;
    @NonNull
    public final Button actionMiss;
    @NonNull
    public final Button actionSend;
    @NonNull
    public final View loadingBg;
    @NonNull
    public final ProgressBar loading;

    private FragmentFeedbackReasonBinding(@NonNull View rootView, @NonNull RecyclerView tagList, @NonNull Button actionMiss, @NonNull Button actionSend, @NonNull View loadingBg, @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.tagList = tagList;
        this.actionMiss = actionMiss;
        this.actionSend = actionSend;
        this.loadingBg = loadingBg;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflating with false keeps the root detached while still giving it layout params from a
        // non-null parent; attaching is left to the check below.
        View root = inflater.inflate(R.layout.fragment_feedback_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each view is looked up under root and passed in the constructor's order.
        return new FragmentFeedbackReasonBinding(root, root.findViewById(R.id.tagList), root.findViewById(R.id.actionMiss), root.findViewById(R.id.actionSend), root.findViewById(R.id.loadingBg), root.findViewById(R.id.loading));
    }
}
