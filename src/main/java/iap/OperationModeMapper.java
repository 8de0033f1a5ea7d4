/*
 * Translates the SDK's Samsung billing operation mode into the Samsung IAP helper's enum with a
 * switch.
 */
package iap;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;

import games.my.mrgs.billing.MRGSSamsungBillingParams;

/**
 * The Samsung store's operation mode for the SDK's one.
 */
public final class OperationModeMapper {
    private OperationModeMapper() {}

    public static HelperDefine.OperationMode toSamsungMode(MRGSSamsungBillingParams.OperationMode mode) {
        switch (mode) {
            case TEST:
                return HelperDefine.OperationMode.OPERATION_MODE_TEST;
            case TEST_FAILURE:
                return HelperDefine.OperationMode.OPERATION_MODE_TEST_FAILURE;
            // Any mode other than the two test ones maps to production, and a null mode throws at
            // the switch.
            default:
                return HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;
        }
    }
}
