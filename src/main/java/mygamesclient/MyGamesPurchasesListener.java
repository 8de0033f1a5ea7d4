package mygamesclient;

import java.util.List;

import purchases.Purchase;

/**
 * The web store client's owner: the billing that started it. Told the outcome of each checkout:
 * code 0 with the purchases, 1 when the user left the checkout, another code when it failed.
 */
public interface MyGamesPurchasesListener {
    void onPurchasesUpdated(MyGamesResult result, List<Purchase> purchases);
}
