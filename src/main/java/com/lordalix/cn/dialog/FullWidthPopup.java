/*
 * Abstract base for popups whose constructor sizes them to the full screen width with a height
 * that wraps their content.
 */
package com.lordalix.cn.dialog;

import razerdp.basepopup.BasePopupWindow;

import android.content.Context;
import android.view.ViewGroup;

import com.luck.picture.lib.tools.ScreenUtils;

public abstract class FullWidthPopup extends BasePopupWindow {
    public FullWidthPopup(Context context) {
        super(context, ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
