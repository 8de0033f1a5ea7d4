/*
 * Inflates fragment_promocode_tv and finds by id four navigation labels (settings, search,
 * library, promo code), a login image, a user-id label, and a ComposeView for the content.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code fragment_promocode_tv.xml}, written by hand as the build has no view-binding step.
 */
public final class FragmentPromocodeTvBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView navSettings;
    @NonNull
    public final TextView navSearch;
    @NonNull
    public final TextView navLibrary;
    @NonNull
    public final TextView navPromocode;
    @NonNull
    public final ImageView login;
    @NonNull
    public final TextView userId;
    /**
     * A ComposeView hosts Compose content inside this view layout; whoever uses the binding sets
     * its content.
     */
    @NonNull
    public final ComposeView contentComposeView;

    /**
     * Private, so instances come only from inflate, with arguments in field order.
     */
    private FragmentPromocodeTvBinding(@NonNull View rootView, @NonNull TextView navSettings, @NonNull TextView navSearch,
                                       @NonNull TextView navLibrary, @NonNull TextView navPromocode, @NonNull ImageView login,
                                       @NonNull TextView userId, @NonNull ComposeView contentComposeView) {
        this.rootView = rootView;
        this.navSettings = navSettings;
        this.navSearch = navSearch;
        this.navLibrary = navLibrary;
        this.navPromocode = navPromocode;
        this.login = login;
        this.userId = userId;
        this.contentComposeView = contentComposeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromocodeTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent only supplies layout parameters for the root, and addView below keeps them.
        View root = inflater.inflate(R.layout.fragment_promocode_tv, parent, false);
        // attachToParent needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Nothing checks the @NonNull fields: findViewById returns null for any id the layout
        // lacks, and that null lands in the field.
        return new FragmentPromocodeTvBinding(root, root.findViewById(R.id.navSettings), root.findViewById(R.id.navSearch),
                root.findViewById(R.id.navLibrary), root.findViewById(R.id.navPromocode), root.findViewById(R.id.login),
                root.findViewById(R.id.userId), root.findViewById(R.id.contentComposeView));
    }
}
