// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.StartIapActivityReq):
// only the members the games SDK calls.
package com.huawei.hms.iap.entity;

public final class StartIapActivityReq {
    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
