package games.my.mrgs.billing;

import android.app.Activity;

import common.Dispatcher;

/**
 * run only submits a SubscriptionQueryTask to Dispatcher, passing itself, both products and the
 * activity along.
 */
public final class AsyncBillingTask implements Runnable {
    public final GoogleBilling billing;

    public final SkuProductInfo first;

    public final SkuProductInfo second;

    public final Activity activity;

    public AsyncBillingTask(final GoogleBilling billing,
               SkuProductInfo one,
               SkuProductInfo two,
               Activity a) {
        first = one;
        second = two;
        this.billing = billing;
        activity = a;
    }

    @Override
    public void run() {
        Dispatcher.postBackground(new SubscriptionQueryTask(this, first, second, activity));
    }
}
