/*
 * Shows one selectable mic slot: a circular head portrait, a border sign behind the slot and a top
 * sign label, plus an arbitrary model object that callers attach. setChecked passes the item's
 * checked state down to both sign views, so the state_checked entries in their tint lists or
 * selector backgrounds switch together. initBorderSignSized and setBorderSignAndTopText install a
 * border drawable and then resize the sign in a posted runnable, once layout has produced real
 * sizes.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.check.CheckTextView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.item_check.CheckableItemView;
import com.lordalix.cn.R;

public class MicCheckItemView<M> extends CheckableItemView {
    private M model;
    /**
     * Field initializers run after super(context, attrs) returns, so these lookups depend on the
     * layout already being in the hierarchy by then.
     */
    private CheckTextView signCheck = (CheckTextView) findView(R.id.ct_sign_check);
    private CircleImageView headPortrait = (CircleImageView) findView(R.id.civ_head_portrait);
    private CheckTextView topSign = (CheckTextView) findView(R.id.ct_top_sign);

    public MicCheckItemView(@NonNull Context context) {
        this(context, null);
    }

    public MicCheckItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_mic_check;
    }

    public M getModel() {
        return model;
    }

    public String getTopSign() {
        try {
            // Any exception while reading the text is logged, and an empty string is returned
            // instead of being thrown to the caller.
            return topSign.getText().toString().trim();
        } catch (Exception e) {
            Logger.logWarn("BaseView", "getTopSign: ", e);
        }
        return "";
    }

    public void setBorderSignTint(@ColorInt int checkedColor, @ColorInt int colorRes) {
        Drawable background = signCheck.getBackground();
        if (background != null) {
            // The checked entry must come first, because the empty state set matches every state
            // and would always win if listed earlier. mutate() keeps the tint from spreading to
            // other drawables that share the same resource state.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{checkedColor, colorRes}
            );
            background.mutate().setTintList(colorStateList);
        }
    }

    /**
     * 设置默认边框
     */
    public void initBorderSign(@DrawableRes int borderRes, String topStr, @ColorRes int topTextColorRes) {
        // A font size of -1 makes the runnable below use the sign's measured height instead of a
        // fixed size.
        initBorderSignSized(borderRes, topStr, topTextColorRes, -1);
    }

    /**
     * 设置默认边框
     */
    public void initBorderSignSized(@DrawableRes int borderRes, String topStr, @ColorRes int topTextColorRes, int fontSize) {
        topSign.setVisibility(GONE);
        Drawable rawDrawable = getResources().getDrawable(borderRes);
        signCheck.setBackground(rawDrawable);

        ColorStateList builtTextColor = getResources().getColorStateList(topTextColorRes);
        // A stateful list is applied as is, so the text color follows the checked state. Otherwise
        // the single color is resolved through getColor2.
        if (builtTextColor.isStateful()) {
            signCheck.setTextColor(builtTextColor);
        } else {
            signCheck.setTextColor(getColor2(topTextColorRes));
        }
        signCheck.setLines(1);
        signCheck.setText(topStr);

        // The drawable's intrinsic size is captured now so the runnable can keep its aspect ratio.
        int initialWidth = rawDrawable.getIntrinsicWidth();
        final int initialHeight = rawDrawable.getIntrinsicHeight();
        Logger.logFile("BaseView", initialHeight + " initRect: " + initialWidth);
        final int finalFontSize = fontSize;
        final int finalInitRect = initialWidth;
        // Posted so it runs after measurement; before layout getMeasuredHeight returns 0.
        signCheck.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 120x40 drawable with fontSize -1 and a measured height of 20 gives
                // scale 0.5, so the width becomes 60.
                int signHeight = finalFontSize == -1 ? signCheck.getMeasuredHeight() : finalFontSize;
                float scale = (float) signHeight / initialHeight;
                ViewGroup.LayoutParams layoutParams = signCheck.getLayoutParams();
                layoutParams.width = (int) (finalInitRect * scale);
                // When fontSize is -1, the height is set to -1, which LayoutParams reads as
                // MATCH_PARENT.
                layoutParams.height = fontSize;
                signCheck.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 设置边框和顶部标的背景
     */
    public void setSignSelectorRes(@DrawableRes int borderRes, @DrawableRes int topSignRes) {
        setBorderSignSelectorRes(borderRes);
        setTopSignSelectorRes(topSignRes);

    }

    public void setTopSignVisibility(int visible) {
        topSign.setVisibility(visible);
    }

    public void setTopSignTint(@ColorInt int checkedColor, @ColorInt int colorRes) {
        Drawable background = topSign.getBackground();
        if (background != null) {
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{checkedColor, colorRes}
            );
            background.mutate().setTintList(colorStateList);
        }
    }

    /**
     * 只设置头像和顶部的标
     */
    public void setHeadImage(Object headUrl, String topSign, @DrawableRes int holdRes) {
        // The parameter topSign shadows the field, which is why the text goes through
        // this.topSign.
        loadImageWithPlaceholder(headUrl, headPortrait, holdRes);
        this.topSign.setText(topSign);
    }

    public void setBorderSignAndTopText(int borderRes, String topText) {
        Drawable drawable = getResources().getDrawable(borderRes);
        signCheck.setBackground(drawable);
        topSign.setText(topText);
        //宽度按视图高度的固定比例设置
        signCheck.post(new Runnable() {
            @Override
            public void run() {
                // Uses the height of the whole item, not of the sign. A 100px-tall item gives a
                // 182px-wide sign, truncated by the int cast.
                int height = getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = signCheck.getLayoutParams();
                layoutParams.width = (int) (height * 1.82f);
                signCheck.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Removes any tint set by setTopSignTint, so the background shows its own colors. The drawable
     * is not mutated here.
     */
    public void clearTopSignTint() {
        Drawable mutate = topSign.getBackground();
        if (mutate != null)
            mutate.setTintList(null);
    }

    public void resetTopSignTint() {
        Drawable mutate = topSign.getBackground();
        if (mutate != null)
            mutate.setTintList(null);
    }

    public void setBorderSignSelectorRes(@DrawableRes int borderRes) {
        // A freshly loaded drawable replaces the old one, so a tint applied earlier through
        // setBorderSignTint does not carry over.
        signCheck.setBackground(getResources().getDrawable(borderRes));
    }


    @Override
    public void setChecked(boolean checked) {
        // Updates the item first, then both sign views, so all three agree on the checked state.
        super.setChecked(checked);
        signCheck.setChecked(checked);
        topSign.setChecked(checked);
    }


    public void setModel(M model) {
        // The model is only stored for callers. Nothing in this view reads it.
        this.model = model;
    }

    public void setImageShapeMode(int mode) {
        headPortrait.setShapeMode(mode);
    }

    public void setTopSignSelectorRes(@DrawableRes int topSignRes) {
        Drawable drawable = getResources().getDrawable(topSignRes);
        topSign.setBackground(drawable);
    }
}
