// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.Iap), which no reachable
// registry serves: only the members the games SDK calls.
package com.huawei.hms.iap;

import android.content.Context;

public final class Iap {
    private Iap() {}

    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
