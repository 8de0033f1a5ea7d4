package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_tag.xml}, written by hand as the build has no view-binding
 * step; {@code TagViewFactory} inflates the layout and finds its views.
 */
public final class ItemTagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tagTv;

    public ItemTagBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tagTv) {
        this.rootView = rootView;
        this.tagTv = tagTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
