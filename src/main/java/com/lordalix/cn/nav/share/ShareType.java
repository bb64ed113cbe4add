package com.lordalix.cn.nav.share;

/**
 * What a share is about; ShareDialog picks its buttons and text from it. UNKNOW closes the dialog.
 */
public enum ShareType {
    UNKNOW,
    ROOM_SHARE,
    INVITE_PRIZE,
    NEW_YEAR_SHARE
}
