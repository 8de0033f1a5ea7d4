package games.my.mrgs.authentication.internal;

/**
 * The screen showing a log-in page; the controller closes it when the log-in ends.
 */
public interface AuthenticationView {
    void dismiss();
}
