package resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resource ids and their entry names, for notifications kept across restarts by name.
 */
public final class ResourceNames {
    private ResourceNames() {}

    /**
     * The entry name of a resource id (e.g. "ic_push"), or null for 0 or an unknown id.
     */
    public static String getName(int resourceId, Context context) {
        if (resourceId == 0) {
            return null;
        }
        try {
            return context.getResources().getResourceEntryName(resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The id of the view named name in the app's resources, or 0.
     */
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
