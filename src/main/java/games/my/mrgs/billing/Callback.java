/*
 * A single action with no arguments, run through invoke.
 */
package games.my.mrgs.billing;

public interface Callback {
    void invoke();
}
