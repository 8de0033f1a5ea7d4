/*
 * Sends one request through the SDK's transfer manager on the calling thread, parses
 * response.products into product wrappers and reports to the listener.
 */
package mygamesclient;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSRestClient;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the games SDK server for the web store's products (action "MyGamesSkuDetails") and hands
 * the answer to the listener: code 0 with the products and the store's title, or code 1.
 */
public final class SkuDetailsRequestTask implements Runnable {
    public final RequestExecutor executor;
    public final SkuDetailsRequest request;
    public final SkuDetailsListener listener;

    public SkuDetailsRequestTask(RequestExecutor executor, SkuDetailsRequest request, SkuDetailsListener listener) {
        this.executor = executor;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The action goes in the GET part; the skus list and app id go in the POST part.
        MRGSMap call = new MRGSMap("GET", new MRGSMap("action", "MyGamesSkuDetails"))
                .addObject("POST", new MRGSMap("skus", request.skus).addObject("appId", request.appId));
        try {
            MRGSRestClient client = MRGSTransferManager.call(MRGService.getInstance(), call);
            // Expects a body like {"response":{"products":[...],"title":...}}; a missing response
            // or products throws JSONException and ends in code 1.
            JSONObject answer = new JSONObject(client.responseBody).getJSONObject("response");
            JSONArray products = answer.getJSONArray("products");
            List<MyGamesSkuDetails> details = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) {
                details.add(new MyGamesSkuDetails(products.getJSONObject(i)));
            }
            // optString gives an empty title when the answer has none.
            listener.onSkuDetailsResult(new MyGamesResult(0), answer.optString("title"), details);
        } catch (JSONException | RuntimeException e) {
            MRGSLog.error("MyGames products request failed: " + e);
            // Title and list are null on failure, so a listener must check the code before using
            // them.
            listener.onSkuDetailsResult(new MyGamesResult(1), null, null);
        }
    }
}
