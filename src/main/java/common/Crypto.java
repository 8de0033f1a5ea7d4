package common;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The games SDK's encryption of its local files (AES with a key made from the given key bytes
 * by SHA-256, a random IV before the data) and its hashing of ids (SHA-256, hex).
 */
public final class Crypto {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_SIZE = 16;

    private Crypto() {}

    /**
     * The key of the SDK's own files on this install: the app's secret on the games SDK server.
     */
    public static byte[] storageKey() {
        return MRGService.getInstance().appContext.appSecret.getBytes(StandardCharsets.UTF_8);
    }

    public static String hash(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[IV_SIZE];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(key), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_SIZE + encrypted.length);
            System.arraycopy(encrypted, 0, out, IV_SIZE, encrypted.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Crypto can not encrypt", e);
        }
    }

    /**
     * The decrypted data, or null when data was not encrypted with this key; reportErrors logs
     * why.
     */
    public static byte[] decrypt(byte[] data, byte[] key, boolean reportErrors) {
        if (data.length <= IV_SIZE) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(key), "AES"), new IvParameterSpec(data, 0, IV_SIZE));
            return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
        } catch (GeneralSecurityException e) {
            if (reportErrors) {
                MRGSLog.error("Crypto can not decrypt", e);
            }
            return null;
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
