// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.util.IapClientHelper), which no
// reachable registry serves: only the members the games SDK calls.
package com.huawei.hms.iap.util;

import android.content.Intent;

public final class IapClientHelper {
    /**
     * The stand-in's purchase answer: 1 (failed), since nothing can be bought.
     */
    public static int parseRespCodeFromIntent(Intent data) {
        return 1;
    }
}
