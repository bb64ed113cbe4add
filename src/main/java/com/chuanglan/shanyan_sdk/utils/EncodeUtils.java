/*
 * Wraps a per-request key with RSA: parseKey turns the Base64 X.509 text into a public key, and
 * encrypt uses that key with PKCS#1 padding and returns Base64 without line breaks.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the per-request AES key: the server's public key comes Base64-encoded (X.509).
 */
public class EncodeUtils {

    public static PublicKey parseKey(String base64Key) throws GeneralSecurityException {
        byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static String encrypt(byte[] data, PublicKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits the input to the key size in bytes minus 11, for example 117 bytes
        // for a 1024-bit key.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
