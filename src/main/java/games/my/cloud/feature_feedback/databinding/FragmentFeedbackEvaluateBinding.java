/*
 * Builds the feedback rating layout through the static inflate. Inflate inflates the layout, looks
 * each view up by id once and keeps them in final fields, so the fragment reads them without
 * further lookups. The constructor is private, so inflate is the only way to get an instance, and
 * getRoot hands back the inflated top view to use as the screen's content.
 */
package games.my.cloud.feature_feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_feedback_evaluate.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentFeedbackEvaluateBinding implements ViewBinding {
    /**
     * The top view of the inflated layout; every other field is a view found inside it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView pingValue;
    @NonNull
    public final TextView timeValue;
    @NonNull
    public final TextView lostFramesValue;
    @NonNull
    public final TextView bitrateValue;
    @NonNull
    public final Button actionMiss;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final View loadingBg;
    @NonNull
    public final ProgressBar loading;

    private FragmentFeedbackEvaluateBinding(@NonNull View rootView, @NonNull TextView pingValue, @NonNull TextView timeValue, @NonNull TextView lostFramesValue, @NonNull TextView bitrateValue, @NonNull Button actionMiss, @NonNull RatingBar ratingBar, @NonNull View loadingBg, @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.pingValue = pingValue;
        this.timeValue = timeValue;
        this.lostFramesValue = lostFramesValue;
        this.bitrateValue = bitrateValue;
        this.actionMiss = actionMiss;
        this.ratingBar = ratingBar;
        this.loadingBg = loadingBg;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Passing false here still lets the inflater give the root layout params made from parent
        // when parent is not null, while leaving it unattached until the next step.
        View root = inflater.inflate(R.layout.fragment_feedback_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow the constructor's order; each lookup searches the tree under root.
        return new FragmentFeedbackEvaluateBinding(root, root.findViewById(R.id.pingValue), root.findViewById(R.id.timeValue), root.findViewById(R.id.lostFramesValue), root.findViewById(R.id.bitrateValue), root.findViewById(R.id.actionMiss), root.findViewById(R.id.ratingBar), root.findViewById(R.id.loadingBg), root.findViewById(R.id.loading));
    }
}
