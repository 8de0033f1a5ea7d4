// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.PurchaseIntentReq):
// only the members the games SDK calls.
package com.huawei.hms.iap.entity;

public final class PurchaseIntentReq {
    public String productId;
    public int priceType;
    public String developerPayload;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
