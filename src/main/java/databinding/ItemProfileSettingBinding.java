package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_profile_setting.xml}, written by hand as the build has no view-binding step;
 * {@code ProfileSettingViewFactory} finds its views.
 */
public final class ItemProfileSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView value;

    public ItemProfileSettingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title,
                                     @NonNull AppCompatTextView value) {
        this.rootView = rootView;
        this.title = title;
        this.value = value;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
