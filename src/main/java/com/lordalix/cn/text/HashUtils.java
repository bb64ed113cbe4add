/*
 * Computes MD5 digests and returns them as lowercase hex through HexUtils. md5File streams a file
 * in 4096-byte blocks and returns null on any failure. md5String encodes text as UTF-8 and hands
 * the bytes to md5.
 */
package com.lordalix.cn.text;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class HashUtils {
    public static String md5File(String filePath) {
        MessageDigest messagedigest;
        byte[] buffer = new byte[4096];
        int len;
        BufferedInputStream in = null;
        String digest = null;

        try {
            messagedigest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(filePath));
            // read returns -1 at end of file; each update uses only the len bytes actually read.
            while ((len = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, len);
            }
            in.close();
            // The 16 digest bytes become 32 hex characters.
            digest = HexUtils.bytesToHex(messagedigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return digest;
    }

    public static String md5String(String source) {
        // Null, empty or whitespace-only input gives null. Other input is hashed untrimmed, so "
        // a" and "a" differ.
        if (source == null || source.trim().length() < 1)
            return null;

        try {
            return md5(source.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // never run here
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static String md5(byte[] source) {
        try {
            return HexUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(source));
        } catch (Exception e) {
            // never run here
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
