/*
 * Builds a list section header from the view_list_title layout: a title text plus, optionally, one
 * clickable prompt text or one right-side icon. Every public setter ends in setTitleWithIcon or
 * setTitleFull. Both stop on an empty title and reveal the prompt or icon only when a click
 * listener is given, preferring the prompt over the icon.
 */
package com.ixrivex.common_data.view.list.title;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class TitleView extends BaseView {

    private final TextView titleText;
    private final TextView promptText;
    private final ImageView rightIcon;
    private ConstraintLayout titleLayout;

    public TitleView(@NonNull Context context) {
        super(context);
        titleText = findView(R.id.tv_title);
        promptText = findView(R.id.tv_title_prompt);
        rightIcon = findView(R.id.iv_title_right_icon);
        titleLayout = findView(R.id.title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_list_title;
    }

    /**
     * Passes icon 0, so only a non-empty prompt can show a clickable element here.
     */
    public void setTitleAndPrompt(String title, String prompt, View.OnClickListener listener) {
        setTitleWithIcon(title, prompt, 0, listener);
    }

    public void setTitleFull(String title, String prompt, boolean showIcon, @DrawableRes int icon,
                             int textSize, boolean bold, View.OnClickListener listener) {
        // An empty title leaves the previous text and every other view untouched.
        if (isEmpty2(title)) return;
        titleText.setText(title);
        // Bold also sets a minimum height of 40; a non-bold call neither resets the typeface nor
        // the height set by an earlier bold call.
        if (bold) {
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleText.setMinHeight(40);
        }
        // Applied on every call, so callers must always pass a real size.
        titleText.setTextSize(textSize);
        // Without a listener only the title and styling change; prompt and icon stay as they were.
        if (listener == null) return;
        if (!isEmpty2(prompt)) {
            promptText.setVisibility(VISIBLE);
            promptText.setText(prompt);
            promptText.setOnClickListener(listener);
            // With showIcon false the prompt's compound drawables are cleared, so only its text
            // remains.
            if (!showIcon) {
                promptText.setCompoundDrawables(null, null, null, null);
            }
        } else if (icon != 0) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(icon);
            rightIcon.setOnClickListener(listener);
        }
    }

    public void setTitleWithIcon(String title, String prompt, @DrawableRes int icon, View.OnClickListener listener) {
        if (isEmpty2(title)) return;
        titleText.setText(title);
        // A null listener means nothing clickable is shown, which is how setTitle displays a bare
        // title.
        if (listener == null) return;
        if (!isEmpty2(prompt)) {
            promptText.setVisibility(VISIBLE);
            promptText.setText(prompt);
            promptText.setOnClickListener(listener);
        } else if (icon != 0) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(icon);
            rightIcon.setOnClickListener(listener);
        }
    }

    public void setBoldTitleWithIcon(String title, String prompt, @DrawableRes int icon, int textSize,
                                     boolean bold, View.OnClickListener listener) {
        // Always keeps the prompt's drawables, since showIcon is true.
        setTitleFull(title, prompt, true, icon, textSize, bold, listener);
    }

    public void setTitleAndIcon(String title, @DrawableRes int icon, View.OnClickListener listener) {
        // The empty prompt makes the icon branch the one taken, provided icon is not 0 and a
        // listener is given.
        setTitleWithIcon(title, "", icon, listener);
    }

    public void setTitle(String title) {
        setTitleAndPrompt(title, "", null);
    }

    public void setMoreAction(String title, View.OnClickListener listener) {
        // Shows a fixed prompt text wired to the listener; with a null listener the prompt is not
        // shown.
        setTitleAndPrompt(title, "更多", listener);
    }

}
