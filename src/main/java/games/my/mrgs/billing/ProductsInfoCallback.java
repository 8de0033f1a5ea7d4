/*
 * Handles a store's product list for a request made through the Huawei billing owner. It caches
 * each returned item by sku in the owner's concurrent map, then works out which requested ids the
 * store left out. It packs both into a ProductsResponse and posts it through the Dispatcher
 * together with the owner.
 */
package games.my.mrgs.billing;


import games.my.mrgs.MRGSLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import com.my.tracker.obfuscated.g2_2;
import products.ProductItem;
import common.Dispatcher;
import android.util.Pair;

public final class ProductsInfoCallback implements ProductInfoCallback {

    public final HuaweiBilling owner;
    public final MRGSBillingEntities.MRGSBankProductsRequest request;

    public ProductsInfoCallback(HuaweiBilling owner, MRGSBillingEntities.MRGSBankProductsRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onProductsLoaded(ArrayList<ProductItem> products) {
        for (ProductItem item : products) {
            MRGSLog.function();
            MRGSLog.d("add item sku: " + item.sku + "; item: " + item);
            ConcurrentHashMap loadedItems = owner.products;
            // A later item with the same sku replaces the earlier cached entry.
            loadedItems.put(item.sku, item);
            MRGSLog.d("size: " + loadedItems.size());
        }

        // requested ids that the store did not return
        LinkedList<String> invalidIds = new LinkedList<>();
        HashSet<String> ids = new HashSet<>();
        // Collecting returned skus into a set makes each membership check below constant time.
        for (ProductItem x: products) ids.add(x.sku);
        // For example, requesting a, b and c when the store returns a and c leaves invalidIds
        // holding only b.
        for (Pair pair: request.getItems()) {
            if (ids.contains(pair.first)) {
                continue;
            }
            invalidIds.add((String) pair.first);
        }

        // The product list is copied into a new ArrayList before being placed in the response.
        final ProductsResponse response = new ProductsResponse(new ArrayList<>(products), invalidIds);
        Dispatcher.post(new g2_2(2, owner, response));
    }
}
