/*
 * Holds the title and subtitle texts and the retry and library buttons of the reward-fail layout,
 * looked up once under the root that inflate() creates; the screen fills the texts and wires the
 * buttons through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_reward_fail.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentRewardFailBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView titleTV;
    @NonNull
    public final TextView subtitleTV;
    @NonNull
    public final Button actionRetry;
    @NonNull
    public final Button actionLibrary;

    private FragmentRewardFailBinding(@NonNull View rootView, @NonNull TextView titleTV, @NonNull TextView subtitleTV, @NonNull Button actionRetry, @NonNull Button actionLibrary) {
        this.rootView = rootView;
        this.titleTV = titleTV;
        this.subtitleTV = subtitleTV;
        this.actionRetry = actionRetry;
        this.actionLibrary = actionLibrary;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRewardFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends only its layout params here; the root is added to it below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_reward_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Views are searched under the fresh root alone, so matching ids elsewhere in the parent
        // are never picked up.
        return new FragmentRewardFailBinding(root, root.findViewById(R.id.titleTV), root.findViewById(R.id.subtitleTV), root.findViewById(R.id.actionRetry), root.findViewById(R.id.actionLibrary));
    }
}
