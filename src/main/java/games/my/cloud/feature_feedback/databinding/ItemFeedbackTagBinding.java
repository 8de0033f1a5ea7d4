/*
 * Inflates the feedback tag item layout. inflate looks up the CheckBox once, and the constructor
 * stores it with the root, so callers reach it through the public field.
 */
package games.my.cloud.feature_feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import games.my.cloud.R;

/**
 * View binding of {@code item_feedback_tag.xml}, written by hand as the build has no view-binding step.
 */
public final class ItemFeedbackTagBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * The lookup in inflate is not checked, so the layout must hold a CheckBox with id tag for
     * this field to be non-null.
     */
    @NonNull
    public final CheckBox tag;

    private ItemFeedbackTagBinding(@NonNull View rootView, @NonNull CheckBox tag) {
        this.rootView = rootView;
        this.tag = tag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // false keeps inflate returning the item's root; attachToParent then adds it by hand and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_feedback_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemFeedbackTagBinding(root, root.findViewById(R.id.tag));
    }
}
