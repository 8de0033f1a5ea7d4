// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.OwnedPurchasesReq):
// only the members the games SDK calls.
package com.huawei.hms.iap.entity;

public final class OwnedPurchasesReq {
    public int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
