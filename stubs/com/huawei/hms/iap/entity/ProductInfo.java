// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.ProductInfo): only the
// members the games SDK calls.
package com.huawei.hms.iap.entity;

public final class ProductInfo {
    public String productId;
    public long microsPrice;

    public String getProductId() {
        return productId;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }
}
