package com.lordalix.cn.dialog;

import OooOO0o.OooO00o.o00O0O0O;

import android.content.Context;
import android.view.ViewGroup;

import com.luck.picture.lib.tools.ScreenUtils;

/**
 * Popup sized to the full screen width, with height wrapping its content.
 */
public abstract class FullWidthPopup extends o00O0O0O {
    public FullWidthPopup(Context context) {
        super(context, ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
