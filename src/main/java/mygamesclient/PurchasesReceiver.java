package mygamesclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import games.my.mrgs.MRGSLog;

/**
 * Hears the web store checkout's "purchases updated" broadcast; its owner registers it once.
 */
public final class PurchasesReceiver {
    public final Context context;
    public boolean registered;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MRGSLog.d("MyGamesBilling purchases updated: " + intent.getExtras());
        }
    };

    public PurchasesReceiver(Context context) {
        this.context = context;
    }
}
