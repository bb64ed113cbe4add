/*
 * Converts numbers and byte arrays to lowercase fixed-width hex and parses hex back to bytes.
 * Number conversions go through toHexDigits, which picks nibbles with the SHIFTS table, and
 * bytesToHex joins two digits per byte. TextFormatter then splits a hex string into four-character
 * chunks, a set number per line.
 */
package com.lordalix.cn.text;

import java.io.IOException;
import java.io.StringReader;

public class HexUtils {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Shifts for the 16 nibbles of a long, most significant first; toHexDigits reads only the last
     * nDigits entries.
     */
    private static final int[] SHIFTS = {
            60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0
    };

    public static String byteToHex(byte val) {
        return toHexDigits(val, 2);
    }

    public static byte[] hexToBytes(String s) {
        // Two characters per byte, so an odd trailing character is ignored.
        byte[] result = new byte[s.length() / 2];

        for (int i = 0; i < result.length; ++i) {
            int msb = hexCharValue(s.charAt(i * 2));
            int lsb = hexCharValue(s.charAt(i * 2 + 1));
            // Any non-hex character makes the whole result null. E.g. "4A" gives msb 4 and lsb 10,
            // so the byte is 74.
            if (msb == -1 || lsb == -1) {
                return null;
            }

            result[i] = (byte) ((msb << 4) + lsb);
        }

        return result;
    }

    public static String shortToHex(short val) {
        return toHexDigits(val, 4);
    }

    public static String intToOctal(int val) {
        return toHexDigits(val, 8);
    }

    public static String toHex(long l) {
        return toHexDigits(l, 16);
    }

    public static String wrapLines(String content, int lineLength, String prefix, String lineSeparator) {
        // TextFormatter is a non-static inner class, so each call creates a HexUtils instance to
        // own it.
        return (new HexUtils().new TextFormatter(lineLength, prefix, lineSeparator)).format(content);
    }

    public static String bytesToHexLines(byte[] bytes) {
        return (new HexUtils().new TextFormatter()).format(bytesToHex(bytes));
    }

    public static String bytesToHexWrapped(byte[] bytes, int lineLength, String prefix) {
        return (new HexUtils().new TextFormatter(lineLength, prefix)).format(bytesToHex(bytes));
    }

    public static String bytesToHexGrouped(byte[] bytes, int groupNum) {
        // groupNum is the number of four-character chunks per line.
        return (new HexUtils().new TextFormatter(groupNum)).format(bytesToHex(bytes));
    }

    public static String bytesToHex(byte[] bytes) {
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    public static String bytesToHexRange(byte[] bytes, int start, int len) {
        StringBuilder sb = new StringBuilder();

        // Throws when the range runs past the array; len 0 gives "".
        for (int i = start; i < start + len; ++i) {
            sb.append(byteToHex(bytes[i]));
        }

        return sb.toString();
    }

    private static String toHexDigits(long l, int nDigits) {
        StringBuilder sb = new StringBuilder(nDigits);

        for (int i = 0; i < nDigits; ++i) {
            // Reads only the low nDigits nibbles, so sign extension does no harm: byte -1 with
            // nDigits 2 uses shifts 4 and 0 and gives "ff".
            int hexIndex = (int) (l >> SHIFTS[16 - nDigits + i] & 15L);
            sb.append(HEX_DIGITS[hexIndex]);
        }

        return sb.toString();
    }

    private static int hexCharValue(char ch) {
        if (ch >= '0' && ch <= '9')
            return ch - 48;
        if (ch >= 'a' && ch <= 'f')
            return ch - 97 + 10;
        return ch >= 'A' && ch <= 'F' ? ch - 65 + 10 : -1;
    }

    class TextFormatter {
        /**
         * Defaults kept by the no-argument constructor: eight chunks per line, no prefix, newline
         * separator.
         */
        private int lineLength = 8;
        private String prefix = "";
        private String lineSeparator = "\n";

        public TextFormatter() {
        }

        /**
         * Appends up to four characters and a space, and returns true only for a full chunk; a
         * short chunk or end of input ends formatting.
         */
        private boolean appendChunk(StringBuilder line, StringReader in) throws IOException {
            char[] cbuf = new char[4];
            int count;
            if ((count = in.read(cbuf)) == -1)
                return false;
            line.append(cbuf, 0, count);
            line.append(" ");
            return count == 4;
        }

        private boolean appendLine(StringBuilder out, StringReader in) throws IOException {
            StringBuilder line = new StringBuilder();
            boolean more = true;

            for (int i = 0; i < this.lineLength; ++i) {
                if (!(more = this.appendChunk(line, in)))
                    break;
            }

            // Input that ends exactly on a line boundary leaves an empty line, and that line is
            // not written.
            if (line.length() > 0) {
                out.append(this.prefix);
                out.append(line);
                out.append(this.lineSeparator);
            }

            return more;
        }

        public String format(String src) {
            StringReader in = new StringReader(src);
            StringBuilder out = new StringBuilder(src.length() * 2);

            try {
                // E.g. "0123456789" with defaults gives "0123 4567 89 " plus a newline; "" gives
                // "".
                while (this.appendLine(out, in)) {
                    ;
                }
            } catch (IOException e) {
                ;
            }

            return out.toString();
        }

        public TextFormatter(int lineLength) {
            this(lineLength, "", "\n");
        }

        public TextFormatter(int lineLength, String prefix) {
            this(lineLength, prefix, "\n");
        }

        public TextFormatter(int lineLength, String prefix, String lineSeparator) {
            this.lineLength = lineLength;
            this.prefix = prefix;
            this.lineSeparator = lineSeparator;
        }
    }
}
