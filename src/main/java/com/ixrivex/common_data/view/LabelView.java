/*
 * Shows one text label whose background and text color can come from XML, from resources or from a
 * URL. The background setters are overridden to act on the inner TextColorView, so the label's
 * background follows the text view and not the outer container.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;

/**
 * 矩形背景的标签
 */
public class LabelView extends BaseView {
    private final TextColorView textView;
    private ImageView iconView;
    private String title;

    /**
     * The attribute constructor runs first with no attributes, then the title is applied; a null
     * or empty title leaves the text as the layout has it.
     */
    public LabelView(@NonNull Context context, String title) {
        this(context, (AttributeSet) null);
        this.title = title;
        setTitle(title);
    }

    public static LabelView create(Context context, String label) {
        return new LabelView(context, label);
    }

    public LabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        title = ta.getString(R.styleable.LabelView_label_text);
        int backgroundResId = ta.getResourceId(R.styleable.LabelView_label_background, 0);
        int textColorResId = ta.getResourceId(R.styleable.LabelView_label_text_color, 0);
        ta.recycle();

        textView = findView(R.id.tv);
        // 0 means the attribute was absent; setBackgroundResource here is the override below, so
        // the drawable goes on the text view.
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        }
        if (textColorResId != 0) {
            setTextColor(textColorResId);
        }
        setTitle(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_label_color;
    }

    public TextColorView getTv() {
        return textView;
    }

    public void setBackgroundByUrl(String url) {
        AppUtils.setBackgroundImage(R.drawable.layer_level_place_holder, textView, url);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        textView.setBackgroundColor(color);

    }

    @Override
    public void setBackgroundResource(@DrawableRes int backgroundResId) {
        textView.setBackgroundResource(backgroundResId);
    }

    /**
     * A colour resource id as a colour value.
     */
    @ColorInt
    public int resolveColor(@ColorRes int resId) {
        // Uses Resources.getColor(int) with no theme; an unknown id throws
        // Resources.NotFoundException.
        return getResources().getColor(resId);
    }

    /**
     * Takes a resource id, not a color value, and resolves it the same way resolveColor does.
     */
    public void setTextColor(@ColorRes int resId) {
        int resColor = getResources().getColor(resId);
        textView.setTextColor(resColor);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, keeping both the field and the shown text.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
        textView.setText(title);
    }
}
