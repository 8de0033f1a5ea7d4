/*
 * A Product built from one my-games sku details JSON object. The raw JSON is kept as the raw
 * purchase result and as string extras, and the sku, price, currency, title and description are
 * read from named fields.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSJson;

import mygamesclient.MyGamesSkuDetails;

import org.json.JSONObject;

public final class SkuProduct extends Product {

    public final MyGamesSkuDetails skuDetails;

    public SkuProduct(MyGamesSkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        this.extras = MRGSJson.mapWithString(this.rawPurchaseResult = skuDetails.json.toString());
        JSONObject json = this.skuDetails.json;
        this.sku = json.optString("productId");
        this.price = json.optString("localizedPrice");
        // Price amount expressed in micros.
        double priceMicros = json.optDouble("priceAmount") * 1000000.0D;
        // Example: a priceAmount of 2.5 gives "2500000". The cast truncates, and a missing field
        // gives NaN, which casts to 0.
        this.priceMicros = String.valueOf((long) priceMicros);
        this.currency = json.optString("priceCurrency");
        this.title = json.optString("title");
        this.description = json.optString("description");
    }
}
