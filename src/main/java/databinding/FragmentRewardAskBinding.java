/*
 * Holds the watch and plan buttons, the progress bar and its backdrop view of the reward-ask
 * layout, looked up once under the root that inflate() makes, so the screen can switch between
 * loader and buttons without searching again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_reward_ask.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentRewardAskBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button actionWatch;
    @NonNull
    public final Button actionPlan;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final View loaderBg;

    private FragmentRewardAskBinding(@NonNull View rootView, @NonNull Button actionWatch, @NonNull Button actionPlan, @NonNull ProgressBar loader, @NonNull View loaderBg) {
        this.rootView = rootView;
        this.actionWatch = actionWatch;
        this.actionPlan = actionPlan;
        this.loader = loader;
        this.loaderBg = loaderBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRewardAskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without adding it;
        // the optional add follows, so the layout is never added twice.
        View root = inflater.inflate(R.layout.fragment_reward_ask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each view is found by id under the new root, in the constructor's order.
        return new FragmentRewardAskBinding(root, root.findViewById(R.id.actionWatch), root.findViewById(R.id.actionPlan), root.findViewById(R.id.loader), root.findViewById(R.id.loaderBg));
    }
}
