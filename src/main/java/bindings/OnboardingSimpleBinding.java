package bindings;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_onboarding_simple.xml}, written by hand as the build has no view-binding step;
 * the adapter's binding factory inflates the layout and finds the views by id.
 */
public final class OnboardingSimpleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final AppCompatTextView title;

    public OnboardingSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
                                   @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
