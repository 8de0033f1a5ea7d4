/*
 * Holds the onboarding screen's views: a ViewPager2 of pages, a TabLayout and the next button.
 * inflate inflates the layout and attaches the root to parent only when asked. It then finds the
 * three views by id and hands them to the private constructor. getRoot returns the inflated root.
 */
package games.my.cloud.feature_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_onboarding.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ViewPager2 vpOnboarding;
    /**
     * tlOnboarding is only bound here; no link between the tabs and the pager is made in this
     * class.
     */
    @NonNull
    public final TabLayout tlOnboarding;
    @NonNull
    public final Button actionNext;

    private FragmentOnboardingBinding(@NonNull View rootView, @NonNull ViewPager2 vpOnboarding,
                                      @NonNull TabLayout tlOnboarding, @NonNull Button actionNext) {
        this.rootView = rootView;
        this.vpOnboarding = vpOnboarding;
        this.tlOnboarding = tlOnboarding;
        this.actionNext = actionNext;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing parent with false gives the root parent's layout params without attaching it,
        // and keeps root as the inflated view rather than parent.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentOnboardingBinding(root, root.findViewById(R.id.vpOnboarding),
                root.findViewById(R.id.tlOnboarding), root.findViewById(R.id.actionNext));
    }
}
