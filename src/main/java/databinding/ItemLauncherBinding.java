package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of {@code item_launcher.xml}, written by hand as the build has no view-binding
 * step; {@code LauncherViewFactory} inflates the layout and finds its views.
 */
public final class ItemLauncherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageButton launcherIv;

    public ItemLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton launcherIv) {
        this.rootView = rootView;
        this.launcherIv = launcherIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
