/*
 * A checkable item view that shows its checked state through a selector drawable, set as the
 * background of one ImageView in its layout. The constructor reads the optional
 * common_check_background attribute and applies it through setSelectorBackground. After each
 * setChecked, this view's drawable state (which holds state_checked while checked) is pushed onto
 * the ImageView, so the selector shows the matching item. setSelectorListener turns a click into
 * toggle followed by a callback.
 */
package com.ixrivex.common_data.view.item_check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;

public class CommonCheckView extends CheckableItemView {
    private final ImageView imageView;
    private Drawable selectorDrawable;
    private int backgroundResId;

    public CommonCheckView(@NonNull Context context) {
        this(context, null);
    }

    public CommonCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonCheckView);
        // Yields 0 when the attribute is absent; 0 is never a valid resource id, hence the check
        // below.
        backgroundResId = a.getResourceId(R.styleable.CommonCheckView_common_check_background, 0);
        a.recycle();
        imageView = (ImageView) findView(R.id.iv_common_check);
        if (backgroundResId != 0) {
            setSelectorBackground(backgroundResId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_common_check_view;
    }

    public void setBackground(@DrawableRes int resId) {
        imageView.setBackgroundResource(resId);
        imageView.setImageState(getDrawableState(), true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // State is pushed only when a selector was set through setSelectorBackground; after
        // setBackground(int) alone, the image keeps whatever state it last received.
        if (selectorDrawable != null) {
            // With merge set to true, this view's states, such as state_checked, are added to the
            // image's own, so the background selector resolves against the parent's flag.
            imageView.setImageState(this.getDrawableState(), true);
            imageView.refreshDrawableState();
        }
    }

    public void setImageBackground(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    public void setSelectorBackground(@DrawableRes int resId) {
        selectorDrawable = getResources().getDrawable(resId);
        imageView.setBackground(selectorDrawable);
        imageView.setImageState(getDrawableState(), true);
    }

    public void setSelectorListener(OnSelectorClickListener listener) {
        // Replaces any click listener already set on this view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles before the callback, so isChecked reports the new state: clicking an
                // unchecked view reports true.
                toggle();
                if (listener != null) {
                    listener.onSelectorClick(CommonCheckView.this, isChecked());
                }
            }
        });
    }

    public interface OnSelectorClickListener {
        void onSelectorClick(CommonCheckView view, boolean isChecked);
    }
}
