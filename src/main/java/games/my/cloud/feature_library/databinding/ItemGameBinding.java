/*
 * Holds a game card's views: its image, title and maintenance label. inflate inflates the card
 * without attaching it, adds it to parent when attachToParent is set, finds the three views by id,
 * and builds the binding through the private constructor. getRoot returns the card's root.
 */
package games.my.cloud.feature_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code item_game.xml}, a game card of a library row, written by hand as the
 * build has no view-binding step.
 */
public final class ItemGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    /**
     * maintenance is always bound here; whether it is shown is up to the code that sets its
     * visibility.
     */
    @NonNull
    public final TextView maintenance;

    private ItemGameBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull TextView title,
                            @NonNull TextView maintenance) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.maintenance = maintenance;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game, parent, false);
        // A true attachToParent with a null parent throws on addView, so callers that attach must
        // pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemGameBinding(root, root.findViewById(R.id.image), root.findViewById(R.id.title),
                root.findViewById(R.id.maintenance));
    }
}
