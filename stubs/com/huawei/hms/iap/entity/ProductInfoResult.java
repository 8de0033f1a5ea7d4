// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.ProductInfoResult): only
// the members the games SDK calls. No product is known.
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public final class ProductInfoResult {
    public List<ProductInfo> getProductInfoList() {
        return Collections.emptyList();
    }
}
