package products;

import com.huawei.hms.iap.entity.ProductInfo;

import games.my.mrgs.billing.Product;

/**
 * A product of the Huawei store, with the type the app asked for it ("cons", "noncons",
 * "subs").
 */
public final class ProductItem extends Product {
    public ProductItem(ProductInfo info, String type) {
        super(info.getProductId());
        this.type = type;
        this.priceMicros = String.valueOf(info.getMicrosPrice());
    }
}
