/*
 * Builds a button from a text child whose color, size, weight, background, tint, padding and width
 * share come from XML attributes or setters. An optional image background can be inflated from a
 * view stub behind the text. The attribute constructor first reads the attributes into fields. It
 * then applies them in a fixed order: color, bold, size, width share, text, background, tint,
 * padding, touch listener and image background. The tint is laid on whatever background the text
 * child has at that moment, so the background must be set before it. Public setters called later
 * act directly on the text child.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

/**
 * 通用按钮
 */
public class CommonButton extends BaseView {

    private static final String TAG4 = "CommonButton";

    @Override
    public int getLayoutId() {
        // Layout resource handed to the base class; the ids passed to findView below (tv_action,
        // vs_button_bg, cl_common_button_parent) are expected inside it.
        return R.layout.view_common_button;
    }

    /**
     * Returns the last text given to setText or read from the common_text attribute; it is null
     * when neither supplied one.
     */
    public String getText() {
        return text;
    }

    /**
     * Share of the parent width given to the text child, where 1 means full width;
     * setContentWidthPercent treats 0 as wrap content instead.
     */
    private float contentWidthPercent = 1L;// 宽度占比，默认取全比例1
    @ColorInt
    private int textColor = Color.WHITE;

    private String text;

    /**
     * Pixel size from the attribute; 0 keeps the size from the layout.
     */
    private float textSize;
    private int backgroundResId;
    private int backgroundTintResId;
    /**
     * Both paddings are in pixels, and 0 means keep the layout's padding on that axis.
     */
    private int topBottomPadding;
    private int startEndPadding;
    private boolean typefaceBold;
    /**
     * A nonzero id inflates the image background stub, and clearBackground is then ignored.
     */
    private int imageBackgroundResId;
    private boolean clearBackground;

    private TextView textView;
    /**
     * Inflated image background; it stays null unless an image background was given, which is why
     * the touch listener checks it.
     */
    private View bgView;
    private ViewStub bgViewStub;


    /**
     * Code-built button: null attributes leave every field at its default (white text, full width,
     * no background), and then the given text is shown.
     */
    public CommonButton(@NonNull Context context, String text) {
        this(context, (AttributeSet) null);
        this.text = text;
        setText(text);
    }

    /**
     * Each axis is applied only when its value is nonzero. The second call reads top and bottom
     * back from the view, so the vertical padding set by the first call survives.
     */
    private void applyPadding() {
        if (topBottomPadding != 0) {
            textView.setPadding(textView.getPaddingStart(), topBottomPadding, textView.getPaddingEnd(), topBottomPadding);
        }
        if (startEndPadding != 0) {
            textView.setPadding(startEndPadding, textView.getPaddingTop(), startEndPadding, textView.getPaddingBottom());
        }

    }

    /**
     * Side codes for setTextDrawable; a value outside these four matches no case, so no icon is
     * set, although the drawable padding is still changed.
     */
    public static final int DRAWABLE_LEFT = 2;
    public static final int DRAWABLE_TOP = 4;
    public static final int DRAWABLE_RIGHT = 6;
    public static final int DRAWABLE_BOTTOM = 8;

    /**
     * Loads the drawable, sizes it to a 15 dp square with a 5 dp gap to the text, and places it on
     * one side. setCompoundDrawables replaces all four sides, so an earlier icon on another side
     * is removed. A resource id of 0 only logs and returns. For example, where = DRAWABLE_TOP (4)
     * passes null, icon, null, null.
     */
    public void setTextDrawable(@IntRange(from = 1, to = 4) int where, @DrawableRes int drawable) {
        if (drawable == 0) {
            Logger.logFile(TAG4, "setTxtDrawable: iconResId == 0");
            return;
        }
        Drawable iconDrawable = getResources().getDrawable(drawable);
        int iconSize = AppUtils.dp2px(15);
        int padding = AppUtils.dp2px(5);

        // Bounds must be set by hand because setCompoundDrawables draws the drawable at its
        // current bounds.
        iconDrawable.setBounds(0, 0, iconSize, iconSize); // 设置图标大小
        textView.setCompoundDrawablePadding(padding);
        switch (where) {
            case DRAWABLE_LEFT:
                textView.setCompoundDrawables(iconDrawable, null, null, null); // 左侧图标
                break;
            case DRAWABLE_TOP:
                textView.setCompoundDrawables(null, iconDrawable, null, null); // 顶部图标
                break;
            case DRAWABLE_RIGHT:
                textView.setCompoundDrawables(null, null, iconDrawable, null); // 右侧图标
                break;
            case DRAWABLE_BOTTOM:
                textView.setCompoundDrawables(null, null, null, iconDrawable); // 底部图标
                break;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Reads the attributes, with defaults of white text, width share 1 and 0 for every size and
     * resource id, and then applies them to the text child. With null attrs only the defaults are
     * applied.
     */
    public CommonButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
            text = ta.getString(R.styleable.CommonButton_common_text);
            textColor = ta.getColor(R.styleable.CommonButton_common_text_color, Color.WHITE);
            // A pixel value; it is applied through the paint below, so it is not scaled again as
            // sp.
            textSize = ta.getDimensionPixelSize(R.styleable.CommonButton_common_text_size, 0);
            backgroundResId = ta.getResourceId(R.styleable.CommonButton_common_background, 0);
            backgroundTintResId = ta.getResourceId(R.styleable.CommonButton_common_background_tint, 0);
            contentWidthPercent = ta.getFloat(R.styleable.CommonButton_common_width_percent, 1L);
            topBottomPadding = ta.getDimensionPixelSize(R.styleable.CommonButton_common_top_bottom_padding, 0);
            startEndPadding = ta.getDimensionPixelSize(R.styleable.CommonButton_common_start_end_padding, 0);
            typefaceBold = ta.getBoolean(R.styleable.CommonButton_common_typeface_bold, false);
            imageBackgroundResId = ta.getResourceId(R.styleable.CommonButton_common_image_background, 0);
            clearBackground = ta.getBoolean(R.styleable.CommonButton_common_clear_background, false);
            ta.recycle();
        }

        textView = findView(R.id.tv_action);
        if (textView != null) {
            // A color of 0 (fully transparent) is treated as unset and leaves the layout's color.
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }
        }
        if (typefaceBold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (textSize != 0) {
            textView.getPaint().setTextSize(textSize);
        }
        setContentWidthPercent(contentWidthPercent);
        setText(text);
        // The background is set before the tint because the tint is applied to the text child's
        // current background; with no background the tint does nothing.
        if (backgroundResId != 0) {
            setBackgroundId(backgroundResId);
        }
        if (backgroundTintResId != 0) {
            setBackgroundTintColor(backgroundTintResId);
        }
        applyPadding();
        // 同步文字和背景控件的按下状态
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The text and the optional background image are separate children, so their
                // pressed state is copied here by hand. It is set only on ACTION_DOWN and
                // cleared on ACTION_UP or ACTION_CANCEL.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        textView.setPressed(false);
                        if (bgView != null) bgView.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        textView.setPressed(true);
                        if (bgView != null) bgView.setPressed(true);
                        break;
                }

                // Forwards the event to the parent class's touch handling and returns its result,
                // so the button's normal press and click behavior still runs after the children's
                // states are updated.
                return CommonButton.super.onTouchEvent(event);
            }
        });

        // The image background takes precedence; clearBackground is considered only when no image
        // background is given.
        if (imageBackgroundResId != 0) {
            bgViewStub = findView(R.id.vs_button_bg);
            // A view stub leaves its parent once inflated, so a null parent means it was already
            // inflated, and it is not inflated twice.
            if (bgViewStub.getParent() != null) {
                bgView = bgViewStub.inflate();
                if (bgView instanceof ImageView) {
                    // The inflated view takes the stub's layout params so it occupies the stub's
                    // place, and the text background is removed so the image shows through.
                    bgView.setLayoutParams(bgViewStub.getLayoutParams());
                    ((ImageView) bgView).setImageResource(imageBackgroundResId);
                    textView.setBackground(null);
                }
            }

        } else if (clearBackground) {
            textView.setBackground(null);
        }


    }

    /**
     * 设置为替换的view 隐藏当前的任何效果
     */
    public void setReplaceView(View replaceView) {
        // A view can have only one parent, so the replacement is first removed from its current
        // one; addView would otherwise throw.
        if (replaceView == null) {
            Logger.logFile(TAG4, "setReplaceView: replaceView == null");
            return;
        }
        ViewParent parent = replaceView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(replaceView);
        }

        ConstraintLayout clRoot = findView(R.id.cl_common_button_parent);
        // Copying the text child's layout params gives the replacement the same constraints and
        // width share. The text child is then set to GONE, so it takes no space.
        replaceView.setLayoutParams(textView.getLayoutParams());
        clRoot.addView(replaceView);
        textView.setVisibility(GONE);
    }

    /**
     * @param drawableResId 文字控件背景的资源id
     */
    public void setBackgroundId(@DrawableRes int drawableResId) {
        // An id of 0 only logs and leaves the current background as it is.
        if (drawableResId != 0) {
            textView.setBackgroundResource(drawableResId);
        } else {
            Logger.logDebug(TAG4, "setBackgroundId: resourceId is 0 ");
        }
    }

    public void setContentWidthPercent(float width) {
        // The cast relies on the text child's params being ConstraintLayout params, which holds
        // while it sits in the ConstraintLayout root.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();

        // A nonzero value sets the share of the parent width; for example, 0.8 gives 80 percent
        // once the child's width is a match-constraint width. 0 switches to wrap content instead.
        // setLayoutParams then requests a new layout.
        if (width != 0) {
            layoutParams.matchConstraintPercentWidth = width;
        } else {
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        textView.setLayoutParams(layoutParams);
    }

    public void setEms(int ems) {
        textView.setEms(ems);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The state is copied to the text child so its state-based colors and background follow
        // it.
        textView.setEnabled(enabled);
    }

    /**
     * 给文字控件当前的背景着色
     */
    private void setBackgroundTintColor(@ColorRes int resId) {
        // Called only from the constructor, after setBackgroundId; with no background nothing is
        // tinted. getColor2 turns the resource id into a color, and any exception is logged as a
        // warning rather than thrown.
        Drawable drawable = textView.getBackground();
        if (drawable != null) {
            try {
                drawable.setTint(getColor2(resId));
            } catch (Exception e) {
                Logger.logWarn(TAG4, "setBackgroundTintColor: ", e);
            }
        }
    }

    public void setText(String text) {
        try {
            // The field is updated first, so getText reflects the value even if setting the view
            // fails.
            this.text = text;
            textView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both setTextColor overloads change the view only; the textColor field is not updated.
     */
    public void setTextColor(ColorStateList colorStateList) {
        textView.setTextColor(colorStateList);
    }

    public void setTextSize(float size) {
        try {
            // TextView.setTextSize(float) reads the value as sp, unlike the common_text_size
            // attribute, which is applied in pixels.
            textView.setTextSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }


}
