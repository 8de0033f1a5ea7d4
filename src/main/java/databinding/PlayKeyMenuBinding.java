/*
 * Holds the overlay menu's container and its seven buttons (expand, quit, keyboard, console,
 * virtual gamepad, configurator, video stretch), found under a root that is already inflated.
 * Unlike the screen bindings, it has only bind(), so the caller inflates or includes the overlay
 * layout itself and decides where it is attached.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code playkey_overlay.xml}, written by hand as the build has no view-binding step.
 */
public final class PlayKeyMenuBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout menuContainer;
    @NonNull
    public final ImageButton menuExpand;
    @NonNull
    public final ImageButton menuQuit;
    @NonNull
    public final ImageButton menuKeyboard;
    @NonNull
    public final ImageButton menuConsole;
    @NonNull
    public final ImageButton menuVirtualGamepad;
    @NonNull
    public final ImageButton menuConfigurator;
    @NonNull
    public final ImageButton menuVideoStretch;

    /**
     * Keeps the views as passed; bind() is its only caller.
     */
    private PlayKeyMenuBinding(@NonNull View rootView, @NonNull LinearLayout menuContainer, @NonNull ImageButton menuExpand, @NonNull ImageButton menuQuit, @NonNull ImageButton menuKeyboard, @NonNull ImageButton menuConsole, @NonNull ImageButton menuVirtualGamepad, @NonNull ImageButton menuConfigurator, @NonNull ImageButton menuVideoStretch) {
        this.rootView = rootView;
        this.menuContainer = menuContainer;
        this.menuExpand = menuExpand;
        this.menuQuit = menuQuit;
        this.menuKeyboard = menuKeyboard;
        this.menuConsole = menuConsole;
        this.menuVirtualGamepad = menuVirtualGamepad;
        this.menuConfigurator = menuConfigurator;
        this.menuVideoStretch = menuVideoStretch;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root passed to bind(), not a view this binding created.
        return rootView;
    }

    /** Binds the views of the layout already inflated under {@code root}. */
    @NonNull
    public static PlayKeyMenuBinding bind(@NonNull View root) {
        // Looks up every id under root only, in the constructor's order; root must be the
        // overlay's own root or an ancestor of these views, since findViewById returns null for an
        // id it cannot find there.
        return new PlayKeyMenuBinding(root, root.findViewById(R.id.menuContainer), root.findViewById(R.id.menuExpand), root.findViewById(R.id.menuQuit), root.findViewById(R.id.menuKeyboard), root.findViewById(R.id.menuConsole), root.findViewById(R.id.menuVirtualGamepad), root.findViewById(R.id.menuConfigurator), root.findViewById(R.id.menuVideoStretch));
    }
}
