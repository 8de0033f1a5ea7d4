/*
 * Wraps an anonymous BroadcastReceiver that turns each broadcast's extras into a result code and a
 * Purchase list for the listener. The registered flag is left for the owner to keep.
 */
package mygamesclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import games.my.mrgs.MRGSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import purchases.Purchase;

/**
 * Hears the web store checkout's "purchases updated" broadcast ("response_code", and the
 * "purchases" as a JSON array) and hands it to the listener; its owner registers it once.
 */
public final class PurchasesReceiver {
    public final Context context;
    public final MyGamesPurchasesListener listener;
    public boolean registered;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MRGSLog.d("MyGamesBilling purchases updated: " + intent.getExtras());
            List<Purchase> purchases = new ArrayList<>();
            // A broadcast without a response code is reported with code 6.
            int code = intent.getIntExtra("response_code", 6);
            try {
                // A missing purchases extra parses as an empty array, so the list comes out empty.
                JSONArray list = new JSONArray(intent.getStringExtra("purchases") != null ? intent.getStringExtra("purchases") : "[]");
                for (int i = 0; i < list.length(); i++) {
                    purchases.add(new Purchase(list.getJSONObject(i)));
                }
            } catch (JSONException e) {
                MRGSLog.error("MyGamesBilling can not read the purchases", e);
                // On bad JSON the code becomes 6, but purchases parsed before the bad entry stay
                // in the list.
                code = 6;
            }
            // The listener is called on every broadcast, whatever the code.
            listener.onPurchasesUpdated(new MyGamesResult(code), purchases);
        }
    };

    public PurchasesReceiver(Context context, MyGamesPurchasesListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
