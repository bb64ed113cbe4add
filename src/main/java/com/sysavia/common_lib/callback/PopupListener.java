package com.sysavia.common_lib.callback;

/**
 * Listener for a popup that reports two result strings or a dismissal.
 */
public interface PopupListener {
    void onResult(String ticket, String rand_str);
    void onDismiss();
}
