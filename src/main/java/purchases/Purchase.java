package purchases;

import org.json.JSONObject;

/**
 * A purchase of the web store as its payment page answers it ("orderId", "productId",
 * "developerPayload", "purchaseState": 0 not paid, 1 paid, 2 pending).
 */
public final class Purchase {
    public final JSONObject json;

    public Purchase(JSONObject json) {
        this.json = json;
    }

    public String getProductId() {
        return json.optString("productId");
    }
}
