/*
 * Builds a settings-style row from XML attributes: an optional icon, a title, a hint, a red dot,
 * an optional right-side icon and optional top or bottom divider lines. The constructor first
 * reads every attribute and recycles the TypedArray. It then looks up child views by id and
 * applies the values through the same public setters that callers use later. The XML icon size is
 * kept in a field so later setIcon calls still resize the icon, and a color or size of 0 keeps
 * what the layout already sets.
 */
package com.ixrivex.common_data.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class ItemView extends BaseView {

    public static final int LINE_MODE_NONE = 0;
    public static final int LINE_MODE_TOP = 1;
    public static final int LINE_MODE_BOTTOM = 2;
    public static final int LINE_MODE_BOTH = 3;

    public static final int HINT_POSITION_START = 1;

    private final int iconRes;

    private final ImageView ivIcon;
    private final TextView tv_title;
    private final TextView tvHint;
    private final ImageView ivRedDot;
    private final ImageView ivRedImag;
    private final View llContainer;

    private final int lineMode;

    private final boolean showDefaultBg;
    private final String title;
    private final String hint;
    private final View rightIcon;
    private final boolean isShowRightIcon;
    private final int mTitleStartMargin;
    private final int iconSize;

    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every attribute is read before ta.recycle() below, because a TypedArray must not be read
        // after recycling.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        // 0 when the attribute is absent, which later hides the icon instead of calling setIcon.
        iconRes = ta.getResourceId(R.styleable.ItemView_item_icon, 0);
        // 0 means setIcon leaves the layout's own icon size alone.
        iconSize = ta.getDimensionPixelSize(R.styleable.ItemView_item_icon_size, 0);
        isShowRightIcon = ta.getBoolean(R.styleable.ItemView_item_show_right_icon, true);
        showDefaultBg = ta.getBoolean(R.styleable.ItemView_item_show_default_bg, true);
        lineMode = ta.getInteger(R.styleable.ItemView_item_line_mode, LINE_MODE_NONE);

        title = ta.getString(R.styleable.ItemView_item_title);
        // Fallback start margin used when item_title_start_margin is not set.
        int defaultStartMargin = getResources().getDimensionPixelSize(R.dimen.common_margin);
        mTitleStartMargin = ta.getDimensionPixelSize(R.styleable.ItemView_item_title_start_margin, defaultStartMargin);
        hint = ta.getString(R.styleable.ItemView_item_hint);
        // Both colors are kept as resource ids here and resolved to color values further down; 0
        // means no color was given.
        int hintColor = ta.getResourceId(R.styleable.ItemView_item_hint_color, 0);
        int titleColor = ta.getResourceId(R.styleable.ItemView_item_title_color, 0);
        // 0, the default, gives end-aligned hint text and HINT_POSITION_START gives start
        // alignment; any other value keeps the gravity from the layout.
        int hintPosition = ta.getInteger(R.styleable.ItemView_item_hint_position, 0);
        ta.recycle();

        llContainer = findView(R.id.ll);
        ivIcon = (ImageView) findView(R.id.iv_item_icon);
        tv_title = (TextView) findView(R.id.tv_item_title);
        tvHint = (TextView) findView(R.id.tv_item_hint);
        ivRedDot = (ImageView) findView(R.id.iv_red_dot);
        ivRedImag = (ImageView) findView(R.id.iv_red_imag);
        rightIcon = findView(R.id.include_right_icon);

        ViewStub topStub = (ViewStub) findView(R.id.top_line);
        ViewStub bottomStub = (ViewStub) findView(R.id.bottom_line);

        // The margin read from the title-start-margin attribute is applied to the hint view; the
        // cast requires tvHint to sit directly in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvHint.getLayoutParams();
        layoutParams.setMarginStart(mTitleStartMargin);
        tvHint.setLayoutParams(layoutParams);

        // Only the divider stubs that lineMode asks for are inflated; an uninflated ViewStub takes
        // no layout space.
        inflateLines(topStub, bottomStub);
        if (hintPosition == 0) {
            tvHint.setGravity(GravityCompat.END);
        } else if (hintPosition == HINT_POSITION_START) {
            tvHint.setGravity(GravityCompat.START);
        }

        if (iconRes == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            setIcon(iconRes);
        }
        setRightIconVisible(isShowRightIcon);

        // A resolved color of 0 passed to setTitle or setHintWithColor leaves the current text
        // color, so unset attributes keep the layout's colors.
        int tColor = titleColor == 0 ? 0 : getResources().getColor(titleColor);
        setTitle(title, tColor);
        int textColor = hintColor == 0 ? 0 : getResources().getColor(hintColor);
        setHintWithColor(hint, textColor);

        if (!showDefaultBg) {
            llContainer.setBackground(null);
        }
    }

    /**
     * Maps lineMode to stub inflation: 1 inflates the top line, 2 the bottom line, 3 both, and any
     * other value none. A ViewStub can be inflated only once, so this must run a single time, as
     * the constructor does.
     */
    private void inflateLines(ViewStub topStub, ViewStub bottomStub) {
        switch (lineMode) {
            case LINE_MODE_TOP:
                topStub.inflate();
                break;
            case LINE_MODE_BOTTOM:
                bottomStub.inflate();
                break;
            case LINE_MODE_BOTH:
                topStub.inflate();
                bottomStub.inflate();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the hint text as a String; getHintText gives the same result through getTvHint.
     */
    public String getHint() {
        return tvHint.getText().toString();
    }

    public String getHintText() {
        return getTvHint().getText().toString();
    }

    /**
     * Row layout whose child views the constructor finds by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_item;
    }

    public TextView getTvHint() {
        return tvHint;
    }

    public void setRedImage(boolean showImag, int resID) {
        // The null check skips both steps when the image view was not found.
        if (ivRedImag != null) {
            ivRedImag.setVisibility(showImag ? View.VISIBLE : View.GONE);
            ivRedImag.setBackgroundResource(resID);
        }
    }


    /**
     * 设置右边图标是否可见
     *
     * @param visible visible
     */
    public void setRightIconVisible(boolean visible) {
        // When the included view was not found, nothing changes.
        if (rightIcon != null) {
            rightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title     title
     * @param textColor 颜色
     */
    public void setTitle(String title, @ColorInt int textColor) {
        tv_title.setText(title);
        // 0 keeps the current text color, so a fully transparent color cannot be set this way.
        if (textColor != 0) {
            tv_title.setTextColor(textColor);
        }
    }

    /**
     * 获取右图标是否可见
     *
     * @return 可见
     */
    public boolean isRightIconVisible() {
        return rightIcon != null && rightIcon.getVisibility() == View.VISIBLE;
    }

    public void setHintWithColor(String hint, @ColorInt int textColor) {
        tvHint.setText(hint);
        // Same rule as setTitle: 0 leaves the hint color unchanged.
        if (textColor != 0) {
            tvHint.setTextColor(textColor);
        }
    }

    /**
     * Sets only the text and keeps the hint's current color. A String argument picks this
     * overload; other CharSequence values pick the one below.
     */
    public void setHint(String hint) {
        setHintWithColor(hint, 0);
    }

    public void setIcon(@DrawableRes int iconRes) {
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(iconRes);

        // A set XML icon size makes the icon a square on every call; for example, 24dp at density
        // 3 gives 72 by 72 pixels.
        if (iconSize != 0) {
            ViewGroup.LayoutParams params = ivIcon.getLayoutParams();
            params.width = params.height = iconSize;
            ivIcon.setLayoutParams(params);
        }
    }

    public void setRedDotCount(int redDotCount) {
        // Only the sign matters: any count above 0 shows the dot, 0 or less hides it, and the
        // number is never displayed. The visibility checks skip calls that change nothing.
        if (redDotCount > 0) {
            if (ivRedDot.getVisibility() != VISIBLE) {
                ivRedDot.setVisibility(VISIBLE);
            }
        } else {
            if (ivRedDot.getVisibility() != GONE) {
                ivRedDot.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets text that may carry spans and leaves the hint color untouched.
     */
    public void setHint(CharSequence viewModelOldString) {
        tvHint.setText(viewModelOldString);
    }
}
