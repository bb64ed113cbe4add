package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one-key login service's side of the token exchange. The SDK hands the app
 * "A" + type [+ app id] + "-" + base64url(AES/CBC of {"ap", "tk", ...}) with key and IV taken from
 * the MD5 hex of the app id; the service reads the carrier token "tk" out of it and asks the
 * carrier for the line's number. The carrier stand-in's token names its line as
 * "number:nonce", so the number is read from it here.
 */
final class OneKey {
    /** The app id the app registers with the one-key login service (LoginHelper). */
    static final String APP_ID = "YOUR_SHANYAN_APP_ID";

    private OneKey() {
    }

    /** The phone number the token stands for; a token that can't be read is refused. */
    static String phone(String token) {
        try {
            String sealed = token.substring(token.indexOf('-') + 1);
            String digest = String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(APP_ID.getBytes(StandardCharsets.UTF_8))));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(digest.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(digest.substring(16).getBytes(StandardCharsets.UTF_8)));
            JSONObject info = JSON.parseObject(new String(
                    cipher.doFinal(Base64.getUrlDecoder().decode(sealed)), StandardCharsets.UTF_8));
            String carrierToken = info.getString("tk");
            int end = carrierToken.indexOf(':');
            if (!APP_ID.equals(info.getString("ap")) || end <= 0) {
                throw new IllegalArgumentException(carrierToken);
            }
            return carrierToken.substring(0, end);
        } catch (Exception e) {
            throw new Backend.Fail(1, "一键登录失败，请使用其他方式登录");
        }
    }
}
