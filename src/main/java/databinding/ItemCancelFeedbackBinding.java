package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_cancel_feedback.xml}, written by hand as the build has no view-binding step;
 * its adapter inflates the layout and finds the view itself.
 */
public final class ItemCancelFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tag;

    public ItemCancelFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tag) {
        this.rootView = rootView;
        this.tag = tag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
