package com.ixrivex.common_data.ext_kt;

import android.text.InputFilter;

/**
 * An input filter that drops emoji: characters outside the basic plane (surrogate pairs) and the
 * pictographic symbols and dingbats inside it.
 */
public class EmojiFilters {

    public static InputFilter getEmojiFilters() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isEmojiChar(c)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        };
    }

    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || c == 0xFE0F || c == 0x200D;
    }
}
