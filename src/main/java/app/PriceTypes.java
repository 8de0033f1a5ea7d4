package app;

/**
 * The Huawei store's price type of a product type: 0 consumable, 1 non-consumable,
 * 2 subscription.
 */
public final class PriceTypes {
    private PriceTypes() {}

    public static int fromProductType(String type) {
        if ("subs".equals(type)) {
            return 2;
        }
        return "noncons".equals(type) ? 1 : 0;
    }
}
