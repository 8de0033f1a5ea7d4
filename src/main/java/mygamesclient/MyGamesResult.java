package mygamesclient;

/**
 * The outcome of a web store call: 0 on success.
 */
public final class MyGamesResult {
    public final int responseCode;

    public MyGamesResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
