package com.lordalix.cn.net.msg.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Shows message text. Emoji are Unicode characters (EmoticonPickerView inserts them as text), so
 * they need no image spans; web addresses become link spans.
 */
public class EmojiRenderer {

    private static void render(TextView textView, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        textView.setText(spannable);
    }

    /** A chat bubble's text. */
    public static void showEmojiText(Context context, TextView textView, String text, int align) {
        render(textView, text);
    }

    /** A notice line, such as "message revoked". */
    public static void showEmojiLabel(Context context, TextView textView, String text, int align) {
        render(textView, text);
    }

    /** A tip line of the chat (type 8). */
    public static void renderTipText(Context context, TextView textView, String text, int align) {
        render(textView, text);
    }

    public static void renderText(Context context, TextView textView, String text, int align) {
        render(textView, text);
    }

    /**
     * Renders the emoji typed into the input box between start and start + count; Unicode emoji
     * already show as typed, so the text stays as it is.
     */
    public static void applyEmoji(Context context, Editable editable, int start, int count) {
    }
}
