package bindings;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_onboarding_everywhere.xml}, written by hand as the build has no view-binding step;
 * the adapter's binding factory inflates the layout and finds the views by id.
 */
public final class OnboardingEverywhereBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView description;
    @NonNull
    public final ImageView image;
    @NonNull
    public final AppCompatTextView title;

    public OnboardingEverywhereBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatTextView description, @NonNull ImageView image,
                                       @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
