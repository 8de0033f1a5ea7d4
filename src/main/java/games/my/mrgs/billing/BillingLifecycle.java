/*
 * A pair of hooks, without arguments, that mark a start and a stop.
 */
package games.my.mrgs.billing;

public interface BillingLifecycle {
    void onStart();

    void onStop();
}
