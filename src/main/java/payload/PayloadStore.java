package payload;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGService;

import optional.Optional;

/**
 * The developer payload of the last purchase started for each product id, kept in the app's
 * preferences so it survives a restart between the purchase and its answer.
 */
public final class PayloadStore {
    private static final String PREFERENCES = "games.my.mrgs.billing.payloads";

    private SharedPreferences preferences() {
        return MRGService.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Keeps payload for productId, replacing an earlier one; a null payload removes it.
     */
    public void put(String productId, String payload) {
        if (productId == null) {
            return;
        }
        if (payload == null) {
            preferences().edit().remove(productId).apply();
        } else {
            preferences().edit().putString(productId, payload).apply();
        }
    }

    public Optional<String> get(String productId) {
        return productId == null ? Optional.empty() : Optional.ofNullable(preferences().getString(productId, null));
    }
}
