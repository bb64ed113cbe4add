/*
 * Collects static string helpers: a length that counts non-ASCII characters double, removal of
 * supplementary code points, UUID strings, percent formatting, MD5 through HashUtils, and
 * stripping of whitespace characters.
 */
package com.lordalix.cn.text;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class TextLengthUtils {

    public static int getByteLength(String input) {
        if (TextUtils.isEmpty(input))
            return 0;
        int size = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // char is unsigned, so c <= 0 matches only NUL. NUL, DEL and every non-ASCII char
            // count 2, so "ab中" gives 4 and a surrogate pair gives 4.
            if (c <= 0 || c >= 127) {
                size += 2;
            } else {
                size += 1;
            }
        }
        return size;
    }

    public static final String removeSupplementaryChars(String sourceString) {

        if (TextUtils.isEmpty(sourceString))
            return sourceString;

        // 如果没有增补字符，就不用过滤了
        if (sourceString.length() == sourceString.codePointCount(0, sourceString.length()))
            return sourceString;

        StringBuilder output = new StringBuilder();
        // Steps by code point so a surrogate pair is dropped whole, never half.
        for (int offset = 0; offset < sourceString.length(); ) {
            int codePoint = sourceString.codePointAt(offset);
            offset += Character.charCount(codePoint);
            if (Character.isSupplementaryCodePoint(codePoint))
                continue;
            output.appendCodePoint(codePoint);
        }
        return output.toString();
    }

    public static String randomUuidNoDash() {
        // Gives 32 characters instead of the 36-character dashed form.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }

    public static String formatPercent(float progress) {
        // Truncates toward zero: 0.456 gives "45%" and 1.5 gives "150%".
        int value = (int) (progress * 100);
        return String.format(Locale.US, "%d%%", value);
    }

    public static String md5(String input) {
        return HashUtils.md5String(input);
    }

    public static String removeWhitespace(String src) {
        if (src == null)
            return null;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append(src);
        // Runs backwards so a deletion never shifts indices still to be checked; only space,
        // newline, tab and carriage return are removed.
        for (int i = sb.length() - 1 ; i >= 0; --i) {
            if (' ' == sb.charAt(i)
                    || '\n' == sb.charAt(i)
                    || '\t' == sb.charAt(i)
                    || '\r' == sb.charAt(i)) {
                sb.deleteCharAt(i);
            }
        }
        return sb.toString();
    }
}
