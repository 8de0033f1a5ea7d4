// Stands in for the Samsung IAP SDK (com.samsung.android.sdk.iap.lib.helper.HelperDefine), which
// no reachable registry serves: only the members the games SDK uses.
package com.samsung.android.sdk.iap.lib.helper;

public final class HelperDefine {
    private HelperDefine() {}

    public enum OperationMode {
        OPERATION_MODE_TEST_FAILURE,
        OPERATION_MODE_PRODUCTION,
        OPERATION_MODE_TEST
    }
}
