package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_onboarding_about.xml}, written by hand as the build has no view-binding step;
 * the adapter's binding factory inflates the layout and finds the views by id.
 */
public final class OnboardingAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View centerLeft;
    @NonNull
    public final View centerRight;

    public OnboardingAboutBinding(@NonNull ConstraintLayout rootView, @NonNull View centerLeft,
                                  @NonNull View centerRight) {
        this.rootView = rootView;
        this.centerLeft = centerLeft;
        this.centerRight = centerRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
