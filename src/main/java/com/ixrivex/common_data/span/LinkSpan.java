/*
 * Clickable span drawn in the paint's link color with no underline; subclasses supply onClick.
 */
package com.ixrivex.common_data.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** 为字符串中的某些字符加超链接 */
public abstract class LinkSpan extends ClickableSpan {


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

}
