package com.chuanglan.shanyan_sdk.utils;

import com.chuanglan.shanyan_sdk.agreement.AgreementInfo;
import com.chuanglan.shanyan_sdk.agreement.ReportItem;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

/**
 * The encodings of the SDK's requests: AES for payloads, hex digests for keys and ids, gzip for
 * bodies, and the row arrays of a report upload.
 */
public class CryptoUtils {

    /**
     * AES/CBC with PKCS#5 padding; key and iv are 16 characters each.
     */
    public static byte[] encrypt(byte[] data, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    /**
     * MD5 as 32 lowercase hex digits, split by callers into a 16-character key and IV.
     */
    public static String digest(String text) {
        return hex("MD5", text);
    }

    /**
     * SHA-256 as lowercase hex: the device and row ids of the reports.
     */
    public static String hash(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * One array a row, in the column order of the upload's bodyTitle.
     */
    public static JSONArray reportsToJson(List<ReportItem> items) {
        JSONArray rows = new JSONArray();
        for (ReportItem item : items) {
            JSONArray row = new JSONArray();
            row.put(item.did).put(item.telcom).put(item.sdkMode).put(item.osVersion).put(item.romVersion)
                    .put(item.sdkVersion).put(item.uuid).put(item.ip).put(item.network).put(item.dbm).put(item.wifiDbm)
                    .put(item.processName).put(item.method).put(item.beginTime).put(item.costTime).put(item.stepTime)
                    .put(item.status).put(item.resCode).put(item.resDesc).put(item.innerCode).put(item.innerDesc)
                    .put(item.count).put(item.sid);
            rows.put(row);
        }
        return rows;
    }

    /**
     * One array a device, in the column order of headerTitle (DID, IMEI, IMSI, ICCID, MAC,
     * appPlatform, device, deviceName, oaid).
     */
    public static JSONArray headersToJson(List<AgreementInfo> headers) {
        JSONArray rows = new JSONArray();
        for (AgreementInfo header : headers) {
            JSONArray row = new JSONArray();
            row.put(header.protocolUrl).put(header.ctaText).put(header.ctaUrl).put(header.title).put(header.version)
                    .put(header.langType).put(header.clauseText).put(header.clauseUrl).put(header.protocolName);
            rows.put(row);
        }
        return rows;
    }
}
