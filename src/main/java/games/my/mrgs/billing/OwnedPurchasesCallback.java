package games.my.mrgs.billing;

import com.huawei.hms.iap.entity.PurchaseResultInfo;

import java.util.ArrayList;

/**
 * Gets the purchases the Huawei store holds, of all price types.
 */
public interface OwnedPurchasesCallback extends HuaweiBilling.OwnedPurchasesFetcher.OwnedPurchasesListener {
    void onPurchasesLoaded(ArrayList<PurchaseResultInfo> purchases);
}
