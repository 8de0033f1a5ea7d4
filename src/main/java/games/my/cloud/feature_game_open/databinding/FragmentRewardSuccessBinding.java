/*
 * Inflates the reward success layout: a play and a library button, a progress bar and the view
 * behind it, all found once in inflate and held as fields.
 */
package games.my.cloud.feature_game_open.databinding;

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
 * View binding of {@code fragment_reward_success.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentRewardSuccessBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button actionPlay;
    @NonNull
    public final Button actionLibrary;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final View loaderBg;

    /**
     * Stores the views exactly as inflate passes them and does no lookup of its own.
     */
    private FragmentRewardSuccessBinding(@NonNull View rootView, @NonNull Button actionPlay, @NonNull Button actionLibrary, @NonNull ProgressBar loader, @NonNull View loaderBg) {
        this.rootView = rootView;
        this.actionPlay = actionPlay;
        this.actionLibrary = actionLibrary;
        this.loader = loader;
        this.loaderBg = loaderBg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRewardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's root; a true attachToParent then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_reward_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow the constructor's order; a missing id leaves its field null in spite of
        // NonNull.
        return new FragmentRewardSuccessBinding(root, root.findViewById(R.id.actionPlay), root.findViewById(R.id.actionLibrary), root.findViewById(R.id.loader), root.findViewById(R.id.loaderBg));
    }
}
