package products;

import games.my.mrgs.billing.Product;

/**
 * A product of the Facebook cloud-gaming store.
 */
public final class CloudProduct extends Product {
    public CloudProduct(String sku) {
        super(sku);
    }
}
