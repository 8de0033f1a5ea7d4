package mygamesclient;

import java.util.List;

/**
 * Asks the web store for the products of these skus of the app.
 */
public final class SkuDetailsRequest {
    public final List<String> skus;
    public final String appId;

    public SkuDetailsRequest(List<String> skus, String appId) {
        this.skus = skus;
        this.appId = appId;
    }
}
