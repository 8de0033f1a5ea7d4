package games.my.mrgs.billing;

import java.util.ArrayList;

import products.ProductItem;

/**
 * Gets the products the Huawei store knows of a request.
 */
public interface ProductInfoCallback extends HuaweiBilling.ProductInfoFetcher.ProductInfoListener {
    void onProductsLoaded(ArrayList<ProductItem> products);
}
