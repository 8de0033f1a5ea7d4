/*
 * Mutable product record shared by the billing code. It holds store listing data as strings, plus
 * the transaction id and raw purchase data that the purchase flow attaches. Fields default to
 * empty strings rather than null, and type defaults to "cons". Equality and hash use only the sku,
 * so two records with the same sku but different prices are equal.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSMap;

public class Product implements MRGSBillingProduct {

    /**
     * Item unique ID
     */
    public String sku = "";
    /**
     * The billing code treats "cons" as consumable; AmazonBilling also writes "subs" and
     * "noncons".
     */
    public String type = "cons";

    public String price = "";

    public String priceMicros = "";

    public String originalPrice = "";
    public String originalPriceMicros = "";

    public String introductoryPrice = "";
    public String introductoryPriceMicros = "";
    public String introductoryPriceCycles = "";
    public String introductoryPeriod = "";

    /**
     * Title of the product
     */
    public String title = "";

    /**
     * Description of the product
     */
    public String description = "";

    /**
     * Currency code
     */
    public String currency = "";

    /**
     * Holds store extras. getPriceMicros and getCurrency fall back to keys in it when their own
     * fields are empty.
     */
    @Deprecated
    @NonNull
    public MRGSMap extras = new MRGSMap();

    /**
     * AmazonBilling sets this from the receipt id, and TransactionMapper copies it into the
     * Transaction of a purchase result.
     */
    @Deprecated
    public String transactionId = "";

    @Deprecated
    @NonNull
    public final String origin = "";

    public String rawPurchaseResult = "";

    @Deprecated
    public String deprecatedValue = "";

    public Product(String sku) {
        this.sku = sku;
    }

    public Product() {

    }

    @Nullable
    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getType() {
        return type;
    }

    @Nullable
    @Override
    public String getPrice() {
        return price;
    }

    @Nullable
    @Override
    public String getPriceMicros() {
        // Returns priceMicros when it is set. Otherwise it returns the "price_amount_micros" extra
        // as text, or an empty string when neither exists. For example, an empty priceMicros and
        // an extra of 990000 give "990000".
        if (MRGSUtils.isEmpty(priceMicros)) {
            if (extras != null) {
                Object amountMicros = extras.get("price_amount_micros");
                return amountMicros != null ? amountMicros.toString() : "";
            } else {
                return "";
            }
        } else {
            return priceMicros;
        }
    }

    @Nullable
    @Override
    public String getOriginalPrice() {
        return originalPrice;
    }

    @Nullable
    @Override
    public String getOriginalPriceMicros() {
        return originalPriceMicros;
    }

    @Nullable
    @Override
    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    @Nullable
    @Override
    public String getIntroductoryPriceMicros() {
        return introductoryPriceMicros;
    }

    @Nullable
    @Override
    public String getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    @Nullable
    @Override
    public String getIntroductoryPeriod() {
        return introductoryPeriod;
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getDescription() {
        return description;
    }

    @Nullable
    @Override
    public String getCurrency() {
        // Uses the same fallback as getPriceMicros, with the "price_currency_code" extra.
        if (MRGSUtils.isEmpty(currency)) {
            if (extras != null) {
                Object currencyCode = extras.get("price_currency_code");
                return currencyCode != null ? currencyCode.toString() : "";
            } else {
                return "";
            }
        } else {
            return currency;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so a subclass is never equal to a plain
        // Product with the same sku.
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        // A null sku equals only another null sku, which matches hashCode returning 0 for it.
        return sku != null ? sku.equals(product.sku) : product.sku == null;

    }

    @Override
    public int hashCode() {
        return sku != null ? sku.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Lists only the non-null fields among sku, price, original and introductory price,
        // introductory period, title, type and description. Micros, currency and transaction data
        // are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("MRGSBankProduct = {");

        if (null != sku) {
            sb.append("  sku = ");
            sb.append(sku);
            sb.append(";\n");
        }

        if (null != price) {
            sb.append("  price = ");
            sb.append(price);
            sb.append(";\n");
        }

        if (null != originalPrice) {
            sb.append("  originalPrice = ");
            sb.append(originalPrice);
            sb.append(";\n");
        }

        if (null != introductoryPrice) {
            sb.append("  introductoryPrice = ");
            sb.append(introductoryPrice);
            sb.append(";\n");
        }

        if (null != introductoryPeriod) {
            sb.append("  introductoryPeriod = ");
            sb.append(introductoryPeriod);
            sb.append(";\n");
        }

        if (null != title) {
            sb.append("  title = ");
            sb.append(title);
            sb.append(";\n");
        }

        if (null != type) {
            sb.append("  type = ");
            sb.append(type);
            sb.append(";\n");
        }

        if (null != description) {
            sb.append("  description = ");
            sb.append(description);
            sb.append(";\n");
        }

        sb.append("}\n");

        return sb.toString();
    }
}
