/*
 * Holds one shared constant, DISABLED, a boxed Boolean set to false.
 */
package games.my.cloud.feature_library;

public final class DefaultFlags {
    public static final Boolean DISABLED = false;
}
