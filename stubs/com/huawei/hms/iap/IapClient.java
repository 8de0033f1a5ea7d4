// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.IapClient), which no reachable
// registry serves: only the members the games SDK calls. It answers unpaid: every call fails,
// no product is known and nothing is owned.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;

public final class IapClient {
    public void enablePendingPurchase() {
    }

    public Task<Object> isEnvReady(boolean showLoginUi) {
        return new Task<>();
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        return new Task<>();
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
        return new Task<>();
    }

    public Task<Object> createPurchaseIntent(PurchaseIntentReq request) {
        return new Task<>();
    }

    public Task<Object> startIapActivity(StartIapActivityReq request) {
        return new Task<>();
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo();
    }
}
