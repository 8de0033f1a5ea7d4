package mygamesclient;

import org.json.JSONObject;

/**
 * A product of the web store as its server describes it ("productId", "localizedPrice",
 * "priceAmount", "priceCurrency", "title", "description", "linkToMarket").
 */
public final class MyGamesSkuDetails {
    public final JSONObject json;

    public MyGamesSkuDetails(JSONObject json) {
        this.json = json;
    }
}
