/*
 * A checkable image view that leaves image drawing to ImageView with center-crop scaling and draws
 * an anchor icon and a wireframe drawable on top, each taking the view's drawable state so state
 * lists follow the checked state. setChecked stores the state, refreshes the drawable state, which
 * picks up state_checked through onCreateDrawableState, notifies the listener and redraws.
 * Drawable bounds are set in onLayout when the frame changes and also by setAnchor. The model
 * field only carries a caller-supplied object.
 */
package com.ixrivex.common_data.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.sysavia.common_lib.R;

public class CheckImageView<T> extends AppCompatImageView implements Checkable {
    private static final String TAG = "CheckImageView";

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked = false;

    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * margin between the anchor icon and the view's edge
     */
    @Dimension
    private int iconMargin = getResources().getDimensionPixelSize(R.dimen.common_padding_5dp);
    private int anchorSize;
    private Drawable anchorDrawable;
    private Drawable wireFrameDrawable;
    private T model;


    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes that are left out read as zero: no anchor icon, no wireframe and a zero-size
        // anchor.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView);

        int anchorResId = a.getResourceId(R.styleable.CheckImageView_check_image_anchor_bg, 0);
        int wireFrameId = a.getResourceId(R.styleable.CheckImageView_check_image_wireframe, 0);
        anchorSize = a.getDimensionPixelSize(R.styleable.CheckImageView_check_image_anchor_size, 0);

        a.recycle();

        if (anchorResId != 0) {
            this.anchorDrawable = loadDrawable(anchorResId);
        }

        super.setScaleType(ScaleType.CENTER_CROP);
        // setChecked has no early return, so this call always refreshes the drawable state with
        // the initial unchecked value; no listener can be registered yet.
        setChecked(isChecked());
        setWireFrameDrawable(wireFrameId);
    }

    /**
     * The dimension resource is resolved to pixels and the icon is placed at once, because
     * onLayout only sets bounds when the frame changes; before the view has a size the bounds fall
     * at negative coordinates.
     */
    public void setAnchor(@DrawableRes int anchorResId, @DimenRes int anchorSize) {
        this.anchorSize = getResources().getDimensionPixelSize(anchorSize);
        this.anchorDrawable = loadDrawable(anchorResId);
        layoutAnchor();
        invalidate();
    }

    public T getModel() {
        return model;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    private void drawWireFrame(Canvas canvas) {
        if (wireFrameDrawable == null) {
            return;
        }

        wireFrameDrawable.setState(getDrawableState());
        wireFrameDrawable.draw(canvas);
    }

    private void drawAnchor(Canvas canvas) {
        if (anchorDrawable == null) {
            return;
        }

        anchorDrawable.setState(getDrawableState());
        anchorDrawable.draw(canvas);
    }

    private Drawable loadDrawable(@DrawableRes int resDrawable) {
        return getResources().getDrawable(resDrawable);
    }

    private void layoutAnchor() {
        if (anchorDrawable == null) {
            return;
        }
        // Bottom-right placement inset by iconMargin: a 200×120 view with anchorSize 40 and
        // iconMargin 10 gives bounds (150, 70, 190, 110).
        int anchorLeft = getWidth() - anchorSize - iconMargin;
        int anchorTop = getHeight() - anchorSize - iconMargin;
        int anchorRight = getWidth() - iconMargin;
        int anchorBottom = getHeight() - iconMargin;
        anchorDrawable.setBounds(anchorLeft, anchorTop, anchorRight, anchorBottom);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged without overflowing the
        // returned array.
        final int[] extraStates = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            ImageView.mergeDrawableStates(extraStates, CHECKED_STATE_SET);
        }

        return extraStates;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wireframe is drawn last, so it covers the anchor icon wherever the two overlap.
        super.onDraw(canvas);
        drawAnchor(canvas);
        drawWireFrame(canvas);
    }

    private void layoutWireFrame(int left, int top, int right, int bottom) {
        if (wireFrameDrawable == null) {
            return;
        }
        // Bounds start at 0,0 because drawing happens on the view's own canvas, so the wireframe
        // spans the whole view.
        wireFrameDrawable.setBounds(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are set only when the frame changed. A wireframe assigned later keeps its previous
        // bounds until the next such layout.
        if (changed) {
            layoutWireFrame(left, top, right, bottom);
            layoutAnchor();
        }
    }

    /**
     * Change the checked state of the view
     *
     * @param checked The new checked state
     */
    @Override
    public void setChecked(boolean checked) {
        // There is no check for an unchanged value, so calling setChecked(true) twice notifies the
        // listener twice.
        this.checked = checked;
        refreshDrawableState();

        if (null != onCheckedChangeListener) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        invalidate();
    }

    public void setModel(T model) {
        this.model = model;
    }

    /**
     * Register a callback to be invoked when the checked state of this view changes.
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * A resource id of zero keeps the current wireframe; this method does not redraw, so a new
     * wireframe shows on the next draw.
     */
    public void setWireFrameDrawable(@DrawableRes int wireFrameResId) {
        if (wireFrameResId != 0) {
            this.wireFrameDrawable = getResources().getDrawable(wireFrameResId);
        }
    }

    /**
     * toggle the check state of this view
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Separate from the listener type declared in CheckImage1View, so one listener class must
     * implement each interface it is used with.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state changed. Should be implemented by the listener.
         *
         * @param checkableView The view whose state has changed.
         * @param isChecked     The new checked state of checkableView.
         */
        void onCheckedChanged(View checkableView, boolean isChecked);
    }
}
