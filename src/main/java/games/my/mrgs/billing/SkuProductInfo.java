/*
 * Copies a Google Play SkuDetails into the Product fields used by the rest of billing, and keeps
 * the SkuDetails object itself so that a purchase can be launched for it.
 */
package games.my.mrgs.billing;

import android.annotation.SuppressLint;

import com.android.billingclient.api.SkuDetails;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.utils.MRGSJson;

public final class SkuProductInfo extends Product {
    public final SkuDetails skuDetails;

    @SuppressLint("WrongConstant")
    public SkuProductInfo(final SkuDetails sku) {
        skuDetails = sku;

        // The original JSON is kept unchanged and also parsed into extras, so fields without a
        // typed getter stay reachable.
        rawPurchaseResult = sku.getOriginalJson();
        extras = MRGSJson.mapWithString(rawPurchaseResult);

        this.sku = sku.getSku();
        originalPrice = sku.getOriginalPrice();
        // Micro amounts become decimal strings; for example, a price of 0.99 is 990000 micros and
        // is stored as "990000".
        originalPriceMicros = Long.toString(sku.getOriginalPriceAmountMicros());

        introductoryPrice = sku.getIntroductoryPrice();
        introductoryPeriod = sku.getIntroductoryPricePeriod();
        // The int cycle count is stored as text, so 2 becomes "2".
        introductoryPriceCycles = String.valueOf(sku.getIntroductoryPriceCycles());
        introductoryPriceMicros = Long.toString(sku.getIntroductoryPriceAmountMicros());

        price = sku.getPrice();

        type = sku.getType();
        title = sku.getTitle();
        description = sku.getDescription();

        if (extras != null && extras.containsKey("purchaseToken")) {
            final String purchaseToken = (String) extras.valueForKey("purchaseToken");
        }

        // The developerPayload entry is itself a JSON string. Its inner developerPayload key
        // becomes deprecatedValue, and a value that does not parse leaves the field unset.
        if (extras != null && extras.containsKey("developerPayload")) {
            final MRGSMap dev = MRGSJson.mapWithString((String) extras.valueForKey("developerPayload"));
            if (dev != null) {
                deprecatedValue = (String) dev.objectForKey("developerPayload");
            }
        }
    }
}
