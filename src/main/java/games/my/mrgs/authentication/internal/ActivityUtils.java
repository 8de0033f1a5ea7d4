package games.my.mrgs.authentication.internal;

import android.app.Activity;

/**
 * Checks on the activity a log-in page is shown from.
 */
public final class ActivityUtils {
    private ActivityUtils() {}

    /**
     * True when the activity can still show a dialog.
     */
    public static boolean isUsable(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
