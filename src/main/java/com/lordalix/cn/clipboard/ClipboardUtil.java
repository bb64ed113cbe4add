/*
 * Copies text to the system clipboard and reports the length of its current text, both through the
 * ClipboardManager from the Context's clipboard service; if that service is missing, copying does
 * nothing.
 */
package com.lordalix.cn.clipboard;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * 剪切板工具: 复制文字到剪切板, 获取剪切板文字长度
 */
public class ClipboardUtil {
    public final static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText(text);
        }
    }

    public final static int getClipboardLength(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence content = null;
        if (clipboard != null) {
            content = clipboard.getText();
        }

        // Yields 0 both when the service is missing and when the clipboard holds no text.
        return content != null ? content.length() : 0;
    }
}
