/*
 * Lists the log-in's own failures, each pairing a fixed numeric code from 1 to 4 with a short
 * English description.
 */
package games.my.mrgs.authentication;

/**
 * The log-in's own errors.
 */
public enum MRGSAuthenticationError {
    NO_CONNECTION(1, "No internet connection."),
    NOT_LOGGED_IN(2, "User is not logged in."),
    USER_CANCELED(3, "User canceled login."),
    NOT_AVAILABLE(4, "Not available.");

    public final int code;
    public final String description;

    MRGSAuthenticationError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
