package tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Transaction ids made on the device: for the store's test products, which have no order id,
 * and from a purchase's own data when the store gives none.
 */
public final class IdUtils {
    private static final Random RANDOM = new Random();

    private IdUtils() {}

    /**
     * The start of a made-up order id, in the store's own form.
     */
    public static String prefix() {
        return "GPA.";
    }

    /**
     * Random digits in the store's groups, e.g. "1234-5678-9012-34567".
     */
    public static String suffix() {
        return String.format("%04d-%04d-%04d-%05d", RANDOM.nextInt(10000), RANDOM.nextInt(10000),
                RANDOM.nextInt(10000), RANDOM.nextInt(100000));
    }

    /**
     * The SHA-1 of text, in hex.
     */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
