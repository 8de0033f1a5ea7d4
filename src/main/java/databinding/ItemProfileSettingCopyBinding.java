package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_profile_setting_copy.xml}, written by hand as the build has no view-binding
 * step; {@code ProfileSettingCopyViewFactory} finds its views. The root is also the tappable
 * {@code container}.
 */
public final class ItemProfileSettingCopyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView value;

    public ItemProfileSettingCopyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
                                         @NonNull AppCompatTextView title, @NonNull AppCompatTextView value) {
        this.rootView = rootView;
        this.container = container;
        this.title = title;
        this.value = value;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
