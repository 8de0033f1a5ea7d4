/*
 * Inflates fragment_promocode and finds nine views by id: the back button, the code's input field
 * and its TextInputLayout, the send button, the activated text, description and image, and
 * groupActivated and groupType, which are typed only as View.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_promocode.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPromocodeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView navBack;
    @NonNull
    public final TextInputEditText promocode;
    @NonNull
    public final TextInputLayout promocodeContainer;
    @NonNull
    public final Button actionSend;
    @NonNull
    public final TextView activatedText;
    @NonNull
    public final TextView activatedDescription;
    @NonNull
    public final ImageView activatedImage;
    /**
     * Typed as View, so without a cast only View members such as visibility can be used; the
     * layout may hold any View subclass here.
     */
    @NonNull
    public final View groupActivated;
    @NonNull
    public final View groupType;

    /**
     * Private, so instances come only from inflate, which passes the views in field order.
     */
    private FragmentPromocodeBinding(@NonNull View rootView, @NonNull ImageView navBack,
                                     @NonNull TextInputEditText promocode, @NonNull TextInputLayout promocodeContainer,
                                     @NonNull Button actionSend, @NonNull TextView activatedText,
                                     @NonNull TextView activatedDescription, @NonNull ImageView activatedImage,
                                     @NonNull View groupActivated, @NonNull View groupType) {
        this.rootView = rootView;
        this.navBack = navBack;
        this.promocode = promocode;
        this.promocodeContainer = promocodeContainer;
        this.actionSend = actionSend;
        this.activatedText = activatedText;
        this.activatedDescription = activatedDescription;
        this.activatedImage = activatedImage;
        this.groupActivated = groupActivated;
        this.groupType = groupType;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromocodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout parameters for the root, and addView below keeps them.
        View root = inflater.inflate(R.layout.fragment_promocode, parent, false);
        // attachToParent needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The ten arguments must follow the constructor's order: activatedText and
        // activatedDescription share a type, so swapping them would still compile. No id is
        // checked, and findViewById gives null for an id the layout lacks.
        return new FragmentPromocodeBinding(root, root.findViewById(R.id.navBack), root.findViewById(R.id.promocode),
                root.findViewById(R.id.promocodeContainer), root.findViewById(R.id.actionSend),
                root.findViewById(R.id.activatedText), root.findViewById(R.id.activatedDescription),
                root.findViewById(R.id.activatedImage), root.findViewById(R.id.groupActivated),
                root.findViewById(R.id.groupType));
    }
}
