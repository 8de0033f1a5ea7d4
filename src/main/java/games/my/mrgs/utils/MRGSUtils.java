package games.my.mrgs.utils;

import games.my.mrgs.MRGSError;

/**
 * Small checks the SDK's classes share.
 */
public final class MRGSUtils {
    private MRGSUtils() {}

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Throws IllegalArgumentException with message when text is null or empty.
     */
    public static void requireNotEmpty(CharSequence text, String message) {
        if (isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * An error with this text and no particular code (-1).
     */
    public static MRGSError error(String message) {
        return new MRGSError(-1, message);
    }
}
