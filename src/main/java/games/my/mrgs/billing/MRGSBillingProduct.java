package games.my.mrgs.billing;

/**
 * A product of the store: its sku, type ("cons", "noncons", "subs"), prices and texts.
 */
public interface MRGSBillingProduct {
    String getSku();

    String getType();

    String getPrice();

    String getPriceMicros();

    String getOriginalPrice();

    String getOriginalPriceMicros();

    String getIntroductoryPrice();

    String getIntroductoryPriceMicros();

    String getIntroductoryPriceCycles();

    String getIntroductoryPeriod();

    String getTitle();

    String getDescription();

    String getCurrency();
}
