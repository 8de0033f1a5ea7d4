/*
 * Inflates the queue screen, whose root is a ConstraintLayout; the binding holds it typed as such,
 * so getRoot returns a ConstraintLayout, and it stores the back button, the image, the content
 * group and the two texts found in it.
 */
package games.my.cloud.feature_game_open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code fragment_queue.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentQueueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton navBack;
    @NonNull
    public final ImageView hole;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so the
     * content is shown or hidden in one call.
     */
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final TextView placeValue;
    @NonNull
    public final TextView description;

    private FragmentQueueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton navBack, @NonNull ImageView hole, @NonNull Group contentGroup, @NonNull TextView placeValue, @NonNull TextView description) {
        this.rootView = rootView;
        this.navBack = navBack;
        this.hole = hole;
        this.contentGroup = contentGroup;
        this.placeValue = placeValue;
        this.description = description;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, which an override may do.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's top element to be a ConstraintLayout; any other root throws
        // ClassCastException before any child is looked up.
        return new FragmentQueueBinding((ConstraintLayout) root, root.findViewById(R.id.navBack), root.findViewById(R.id.hole), root.findViewById(R.id.contentGroup), root.findViewById(R.id.placeValue), root.findViewById(R.id.description));
    }
}
