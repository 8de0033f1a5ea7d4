// Stands in for Huawei HMS In-App Purchases (com.huawei.hms.iap.entity.OwnedPurchasesResult):
// only the members the games SDK calls. Nothing is owned.
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public final class OwnedPurchasesResult {
    public List<String> getInAppPurchaseDataList() {
        return Collections.emptyList();
    }
}
