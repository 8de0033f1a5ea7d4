// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.ProductInfoReq): only
// the members the games SDK calls.
package com.huawei.hms.iap.entity;

import java.util.List;

public final class ProductInfoReq {
    public int priceType;
    public List<String> productIds;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
