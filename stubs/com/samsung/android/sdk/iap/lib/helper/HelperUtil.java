// Stands in for the Samsung IAP SDK (com.samsung.android.sdk.iap.lib.helper.HelperUtil), which
// no reachable registry serves: only the members the games SDK calls.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

public final class HelperUtil {
    /**
     * 0 when the Samsung store is installed; the stand-in reports it missing (2).
     */
    public static int checkAppsPackage(Context context) {
        return 2;
    }
}
