/*
 * Provides an image button with a checked state that swaps between a normal and a checked image
 * and background. Normal image and background setters apply at once, while the checked ones are
 * only stored until setChecked(true) shows them. Padding is kept in fields so it can be restored
 * each time a background is applied.
 */
package com.lordalix.cn.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CheckedImageButton extends AppCompatImageButton {

    private boolean checked = false;
    private Drawable normalImage;
    private Drawable checkedImage;
    /**
     * Background resource ids; 0 means none, and setChecked then leaves the background as it is.
     */
    private int normalBkResId;
    private int checkedBkResId;

    /**
     * 4边padding
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;


    public CheckedImageButton(Context context) {
        super(context);
    }


    public CheckedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setBackgroundResource can replace padding with the new drawable's own padding, so the stored
     * padding is reapplied right after.
     */
    private void applyBackground(int bkResId) {
        setBackgroundResource(bkResId);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    private void applyImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /**
     * set padding
     *
     * @param paddingLeft   paddingLeft
     * @param paddingTop    paddingTop
     * @param paddingRight  paddingRight
     * @param paddingBottom paddingBottom
     */
    public void setPaddingRect(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Stored so applyBackground can restore these values after any later background change.
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * setPaddingValue
     */
    public void setPaddingValue(int value) {
        this.setPaddingRect(value, value, value, value);
    }

    /**
     * set normal background resource id
     *
     * @param normalBkResId normalBkResId
     */
    public void setNormalBkResId(int normalBkResId) {
        this.normalBkResId = normalBkResId;
        // Applies immediately, whatever the current checked state.
        applyBackground(this.normalBkResId);
    }

    /**
     * set checked background resource id
     *
     * @param checkedBkResId checkedBkResId
     */
    public void setCheckedBkResId(int checkedBkResId) {
        // Only stored; it appears on the next setChecked(true).
        this.checkedBkResId = checkedBkResId;
    }

    public void setNormalImage(Bitmap normalBitmap) {
        this.normalImage = new BitmapDrawable(getResources(), normalBitmap);
        applyImage(normalImage);
    }

    /**
     * set normal image resource id
     *
     * @param normalImageId normalImageId
     */
    public void setNormalImageId(int normalImageId) {
        this.normalImage = getResources().getDrawable(normalImageId);
        applyImage(normalImage);
    }

    /**
     * set checked image
     *
     * @param checkedImage checkedImage
     */
    public void setCheckedImage(Bitmap checkedImage) {
        this.checkedImage = new BitmapDrawable(getResources(), checkedImage);
    }


    public void setCheckedImageId(int checkedImageId) {
        this.checkedImage = getResources().getDrawable(checkedImageId);
    }


    public boolean isChecked() {
        return checked;
    }

    /**
     * set checked
     */
    public void setChecked(boolean ck) {
        // A null image leaves the current one shown. Example: with checkedImage null and
        // checkedBkResId 0, setChecked(true) changes only the flag.
        this.checked = ck;
        if (this.checked) {
            if (this.checkedImage != null)
                applyImage(this.checkedImage);
        } else {
            if (this.normalImage != null)
                applyImage(this.normalImage);
        }
        // Picks the background for the new state; an id of 0 skips the change, so the padding is
        // untouched then too.
        int bkid = this.checked ? checkedBkResId : normalBkResId;
        if (bkid != 0)
            applyBackground(bkid);
    }
}
