package com.ixrivex.common_data.crypto;

import com.ixrivex.common_data.utils.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payload encoding that requests, responses and WebSocket frames share with the server:
 * AES/ECB/PKCS5Padding over the UTF-8 text, Base64 on the wire. The key is the key name's UTF-8
 * bytes cut or zero-padded to 16 bytes (AES-128). Both methods give null when the input is null
 * or does not encode or decode.
 */
public class CipherUtils {
    private static final String TAG = "CipherUtils";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            Logger.logWithException(TAG, "encrypt: ", e);
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(content.trim()));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.logWithException(TAG, "decrypt: ", e);
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
