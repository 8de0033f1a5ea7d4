/*
 * Inflates the screen opened when a game needs a plan, finding its title and its two buttons in
 * one pass and passing them to the private constructor; the only_mail BaseScreenFragment inflates
 * it through bindingInflater and holds it until its view is destroyed.
 */
package games.my.cloud.feature_game_open.databinding;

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
 * View binding of {@code fragment_only_mail.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentOnlyMailBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final Button actionGames;
    @NonNull
    public final Button actionPlans;

    private FragmentOnlyMailBinding(@NonNull View rootView, @NonNull TextView title, @NonNull Button actionGames, @NonNull Button actionPlans) {
        this.rootView = rootView;
        this.title = title;
        this.actionGames = actionGames;
        this.actionPlans = actionPlans;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnlyMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the screen's own root whatever the
        // parent.
        View root = inflater.inflate(R.layout.fragment_only_mail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The three ids must exist in the layout with matching classes: a missing one leaves null
        // in a NonNull field, a wrong class throws ClassCastException.
        return new FragmentOnlyMailBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.actionGames), root.findViewById(R.id.actionPlans));
    }
}
