package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_copyright_tv.xml}, written by hand as the build has no view-binding
 * step; {@code CopyrightTVViewCreator} inflates the layout. The row's texts are the layout's own.
 */
public final class CopyrightTVItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public CopyrightTVItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
