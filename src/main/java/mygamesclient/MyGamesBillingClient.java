package mygamesclient;

import android.content.Context;

import games.my.mrgs.internal.MRGSHost;

import sdkconfig.SdkConfig;

/**
 * The web store (MyGames) client of the games SDK: its products come from the games SDK server,
 * its checkout is a web page.
 */
public final class MyGamesBillingClient {
    public final SdkConfig config;
    public final MRGSHost host;
    public final MyGamesPurchasesListener listener;
    public final PurchasesReceiver purchasesReceiver;
    public final RequestExecutor requestExecutor = new RequestExecutor();

    public MyGamesBillingClient(Context context, SdkConfig config, MRGSHost host, MyGamesPurchasesListener listener) {
        this.config = config;
        this.host = host;
        this.listener = listener;
        this.purchasesReceiver = new PurchasesReceiver(context.getApplicationContext(), listener);
    }
}
