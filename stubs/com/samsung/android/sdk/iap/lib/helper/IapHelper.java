// Stands in for the Samsung IAP SDK (com.samsung.android.sdk.iap.lib.helper.IapHelper), which no
// reachable registry serves: only the members the games SDK calls. The Samsung store is not on
// this device, so no request is answered and nothing is bought.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;

public final class IapHelper {
    private HelperDefine.OperationMode operationMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;

    public static IapHelper getInstance(Context context) {
        return new IapHelper();
    }

    public void setOperationMode(HelperDefine.OperationMode mode) {
        operationMode = mode;
    }

    public boolean getOwnedList(String productType, OnGetOwnedListListener listener) {
        return false;
    }

    public boolean getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        return false;
    }

    public boolean startPayment(String itemId, String passThroughParam, boolean showSuccessDialog, OnPaymentListener listener) {
        return false;
    }

    public boolean consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        return false;
    }
}
