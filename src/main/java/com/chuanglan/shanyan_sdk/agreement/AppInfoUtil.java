/*
 * Reads the host app's own package name and the MD5 fingerprint of its first signing certificate
 * from PackageManager. Both public methods return "-1" when the Context is null or the package
 * lookup fails. The signature path hashes the certificate bytes through the private hex helper and
 * uppercases the result.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppInfoUtil {

    /**
     * 获取APP包名
     */
    public static String getAppPackageName(Context context) {
        // "-1" is the fallback both for a null context and for a failed lookup, so this method
        // never returns null.
        String packageName = "-1";
        if (context == null) {
            return packageName;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // GET_SIGNATURES is requested although only packageName is read here; a
            // NameNotFoundException leaves info null and the fallback stands.
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (info != null) {
            packageName = info.packageName;
        }
        return packageName;
    }

    /**
     * 计算字节数组的MD5十六进制字符串
     */
    private static String md5Hex(byte[] src) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(src);
            byte[] ds = md5.digest();
            for (byte b : ds) {
                // Masking with 0xFF maps signed bytes to 0..255, so byte -1 prints "ff". Values
                // below 16 get a leading "0", so 0x0a gives "0a" and each digest byte yields two
                // characters.
                int value = b & 0xFF;
                String hex;
                if (Integer.toHexString(value).length() == 1) {
                    sb.append("0");
                    hex = Integer.toHexString(value);
                } else
                    hex = Integer.toHexString(value);
                sb.append(hex);
            }
        } catch (Exception e) {
            // On failure the buffer built so far is returned, which may be empty.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取APP签名证书的MD5值（大写）
     */
    public static String getAppSignature(Context context) {
        Signature[] signs;
        String sign = "-1";
        if (context == null) {
            return sign;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Only the first certificate is hashed; a null or empty signature array keeps "-1".
        if (info != null && (signs = info.signatures) != null && (signs.length > 0)) {
            sign = md5Hex(signs[0].toByteArray()).toUpperCase();
        }
        return sign;
    }
}
