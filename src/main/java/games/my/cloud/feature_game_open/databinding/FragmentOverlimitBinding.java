/*
 * Inflates the overlimit layout, whose two texts and two buttons are looked up once when the
 * binding is built; the binding then holds them and the root for the screen that offers more time
 * once a plan's time is used up.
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
 * View binding of {@code fragment_overlimit.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentOverlimitBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final Button actionBuy;
    @NonNull
    public final Button actionStay;

    private FragmentOverlimitBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull Button actionBuy, @NonNull Button actionStay) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.actionBuy = actionBuy;
        this.actionStay = actionStay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOverlimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout parameters only; inflate returns the layout's root, which the
        // binding needs, not the parent.
        View root = inflater.inflate(R.layout.fragment_overlimit, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, where a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return new FragmentOverlimitBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.subtitle), root.findViewById(R.id.actionBuy), root.findViewById(R.id.actionStay));
    }
}
