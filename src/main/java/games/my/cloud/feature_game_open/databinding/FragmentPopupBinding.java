/*
 * Inflates the popup layout, a title, a message and one positive button, and stores them when
 * built; getRoot returns the inflated root.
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
 * View binding of {@code fragment_popup.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPopupBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView message;
    @NonNull
    public final Button positiveButton;

    private FragmentPopupBinding(@NonNull View rootView, @NonNull TextView title, @NonNull TextView message,
                                 @NonNull Button positiveButton) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToParent is not given to inflate, so the returned view is the popup's root and the
        // binding can hold it; attaching follows by hand.
        View root = inflater.inflate(R.layout.fragment_popup, parent, false);
        if (attachToParent) {
            // Needs a non-null parent.
            parent.addView(root);
        }
        // Argument order follows the constructor: title, message, then positiveButton;
        // findViewById takes each type from its parameter.
        return new FragmentPopupBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.message),
                root.findViewById(R.id.positiveButton));
    }
}
