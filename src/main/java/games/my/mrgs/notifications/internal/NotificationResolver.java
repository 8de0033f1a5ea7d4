/*
 * Turns a map of view ids to resource ids into a map of their resource names. ResourceNames looks
 * up each id, and any entry whose key or value has no name is logged and dropped.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import java.util.Map;

import resources.ResourceNames;

public final class NotificationResolver {

    /**
     * Accepts an Integer or a numeric String, and anything else, including null, gives 0. A
     * non-numeric String throws NumberFormatException from parseInt.
     */
    public static int toResourceId(Object o) {
        if (o instanceof Integer) {
            return (int)o;
        }
        if (o instanceof String) {
            return Integer.parseInt((String)o);
        }
        return 0;
    }

    public static MRGSMap resolveMap(Context appContext, MRGSMap map) {
        // An empty input is returned as is rather than as a new map, so callers may get the same
        // instance back.
        if (map.isEmpty()) {
            return map;
        }

        MRGSMap out = new MRGSMap();
        for (Map.Entry entry : map.entrySet()) {
            int viewId = toResourceId(entry.getKey());
            String viewName = ResourceNames.getName(viewId, appContext);
            // A dropped entry does not stop the loop, so the result can be smaller than the input
            // or even empty.
            if (viewName == null) {
                MRGSLog.error("MRGSNotification: Couldn't find view by id: " + entry.getKey());
                continue;
            }

            int resourceId = toResourceId(entry.getValue());
            String resourceName = ResourceNames.getName(resourceId, appContext);
            if (resourceName == null) {
                MRGSLog.error("MRGSNotification: Couldn't find resources by id: " + entry.getValue());
                continue;
            }

            out.put(viewName, resourceName);
        }
        return out;
    }
}
