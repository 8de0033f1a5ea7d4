/*
 * Holds one constant flag, DISABLED, fixed to Boolean.FALSE.
 */
package games.my.cloud.feature_search;

public final class SearchFlags {
    public static final Boolean DISABLED = Boolean.FALSE;
}
