/*
 * Encrypts and decrypts text with AES. The key string is hashed with MD5 into the AES key, and
 * plain text goes in as UTF-8 and comes out as Base64. Decrypt reverses each step, and any
 * security failure comes back as IllegalArgumentException.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's parameter and content cipher, shared with the server: AES (ECB, PKCS5 padding) under the MD5 of
 * the key, carried as Base64 text.
 */
public final class ParamEncryptor {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private ParamEncryptor() {
    }

    public static String encrypt(String source, String key) {
        byte[] bytes = run(Cipher.ENCRYPT_MODE, key, source.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String decrypt(String source, String key) {
        // The MIME decoder skips line breaks and other non-Base64 characters, so wrapped text
        // still decodes.
        byte[] bytes = run(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(source));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, String key, byte[] input) {
        try {
            // MD5 always gives 16 bytes, so a key string of any length yields a 128-bit AES key.
            byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(secret, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // A wrong key or damaged input usually fails at padding and surfaces here as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
