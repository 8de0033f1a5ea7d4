// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.PurchaseResultInfo):
// only the members the games SDK calls. The stand-in's purchase result holds no purchase.
package com.huawei.hms.iap.entity;

public final class PurchaseResultInfo {
    public String getInAppPurchaseData() {
        return null;
    }

    public String getInAppDataSignature() {
        return null;
    }

    public String getErrMsg() {
        return "Huawei HMS is not available";
    }
}
