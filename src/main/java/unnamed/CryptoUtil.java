/*
 * Encrypts strings to Base64 text and back. Both directions build their Cipher through cipher(),
 * so a password and salt pair always yields the same key and IV, and decrypt only reverses encrypt
 * when given the same pair.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-CBC: the key is the SHA-256 of the password, the IV the first 16 bytes of the SHA-256 of the salt; Base64 text.
public class CryptoUtil {
    public static String encrypt(String password, String salt, String value) throws GeneralSecurityException {
        // PKCS5 padding rounds the UTF-8 bytes up to whole 16-byte blocks: the 14 bytes of
        // "relay-config-1" become one block, encoded as 24 Base64 characters.
        byte[] data = cipher(Cipher.ENCRYPT_MODE, password, salt).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String password, String salt, String value) throws GeneralSecurityException {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 is rethrown as GeneralSecurityException, so callers handle bad
            // input and failed decryption in one catch.
            throw new GeneralSecurityException(e);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, password, salt).doFinal(data), StandardCharsets.UTF_8);
    }

    static Cipher cipher(int mode, String password, String salt) throws GeneralSecurityException {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
        // The salt digest is cut from 32 to 16 bytes, the AES block size that the CBC IV must
        // match.
        byte[] iv = Arrays.copyOf(sha.digest(salt.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
