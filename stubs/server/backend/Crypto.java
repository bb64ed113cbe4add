package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Backend stand-in: the body encoding the app and its server share (see the app's CipherUtils):
 * AES/ECB/PKCS5Padding over UTF-8 text, Base64 on the wire, the key name's UTF-8 bytes cut or
 * zero-padded to 16 bytes. decrypt gives null for text that is not such a ciphertext.
 */
final class Crypto {

    private Crypto() {
    }

    static String encrypt(String text, String keyName) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(keyName));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text, String keyName) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(keyName));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key(String keyName) {
        return new SecretKeySpec(Arrays.copyOf(keyName.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
