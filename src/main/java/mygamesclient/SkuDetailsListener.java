package mygamesclient;

import java.util.List;

/**
 * Gets the web store's products and the store's title key.
 */
public interface SkuDetailsListener {
    void onSkuDetailsResult(MyGamesResult result, String title, List<MyGamesSkuDetails> skuDetailsList);
}
