package mygamesclient;

/**
 * The web store client's owner: the billing that started it.
 */
public interface MyGamesPurchasesListener {
}
