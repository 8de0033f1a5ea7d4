/*
 * Holds an item row's root and its four text views, which bind finds once so they can be reused
 * through the fields.
 */
package ol;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import games.my.cloud.R;

/**
 * View binding of {@code item_game_session.xml}, written by hand as the build has no view-binding step.
 */
public final class ItemGameSessionBinding implements ViewBinding {
    private final View rootView;
    public final TextView sessionId;
    public final TextView gameName;
    public final TextView sessionStart;
    public final TextView duration;

    public ItemGameSessionBinding(View rootView, TextView sessionId, TextView gameName, TextView sessionStart, TextView duration) {
        this.rootView = rootView;
        this.sessionId = sessionId;
        this.gameName = gameName;
        this.sessionStart = sessionStart;
        this.duration = duration;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * findViewById searches root and its descendants for each id and returns null when the layout
     * lacks it, so a field can be null. The root itself is kept as getRoot's view.
     */
    public static ItemGameSessionBinding bind(View root) {
        return new ItemGameSessionBinding(root, root.findViewById(R.id.sessionId), root.findViewById(R.id.gameName), root.findViewById(R.id.sessionStart), root.findViewById(R.id.duration));
    }
}
