/*
 * A checkable image view that paints its drawable as a bitmap inside a rounded rectangle with an
 * optional border, then draws a wireframe drawable and a bottom-right anchor icon whose drawable
 * states follow the checked state. The overridden image setters turn the current drawable into a
 * bitmap in updateBitmap; updateShader then builds a clamped BitmapShader, computes the image
 * rectangle from the view size and padding, and updateMatrix scales the bitmap to cover that
 * rectangle, centred. Calls that reach updateShader before init, including any made while the
 * superclass constructor runs, only set shaderPending, and init replays them at the end of the
 * constructor. When disableCircularTransformation is set, plain ImageView drawing is used instead.
 */
package com.ixrivex.common_data.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.sysavia.common_lib.R;

/**
 * 实现一个image view有选中状态的View，类似于 Checkbox 和 RadioButton
 */
public class CheckImage1View<T extends Checkable> extends AppCompatImageView implements Checkable {
    private static final String TAG = "CheckImageView";

    /**
     * The state set used to indicate this view is checked. It is merged in onCreateDrawableState().
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked = false;

    private Bitmap bitmap;
    private BitmapShader shader;
    @ColorInt
    private int borderColor = 0;
    private int borderWidth = 0;
    private ColorFilter colorFilter;
    /**
     * Corner radius in pixels used for both the image fill and the border stroke in onDraw; zero
     * draws square corners.
     */
    private int cornerRadius;

    /**
     * Image fill and border area: outlineRect, inset by the border unless borderOverlay is set.
     */
    private final RectF imageRect = new RectF();
    /**
     * Square region computed from the view size and padding; it also feeds the outline provider.
     */
    private final RectF outlineRect = new RectF();

    private final Paint borderPaint = new Paint();
    private final Paint imagePaint = new Paint();
    private final Matrix shaderMatrix = new Matrix();

    private float borderRadius;
    private float imageRadius;
    private boolean borderOverlay;

    /**
     * Set only in init; until then updateShader records the request in shaderPending instead of
     * touching paints and sizes.
     */
    private boolean initialized;

    private boolean shaderPending;

    private int bitmapWidth;
    private int bitmapHeight;

    private static final int DEFAULT_BORDER_WIDTH = 2;
    /**
     * Pixel format for bitmaps that drawableToBitmap renders itself.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    // 选中标记小图标的尺寸和图标，绘制在View的右下角区域
    private int anchorSize;
    private Drawable anchorDrawable;
    // 线框图
    private Drawable wireFrameDrawable;
    private boolean disableCircularTransformation;
    private OnCheckedChangeListener onCheckedChangeListener;
    private T model;
    private int cachedSize;
    /**
     * margin between the anchor icon and the view's edge
     */
    @Dimension
    private int iconMargin = getResources().getDimensionPixelSize(R.dimen.common_padding_5dp);

    /**
     * Interface definition for a callback to be invoked when the checked state changed.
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

    public CheckImage1View(Context context) {
        this(context, null);
    }

    public CheckImage1View(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any attribute left out reads as zero, which means no anchor icon, no wireframe, square
        // corners and a zero-width border.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckImage1View);

        int anchorResId = a.getResourceId(R.styleable.CheckImage1View_civ1_anchor_bg, 0);
        int wireFrameId = a.getResourceId(R.styleable.CheckImage1View_civ1_wireframe, 0);
        anchorSize = a.getDimensionPixelSize(R.styleable.CheckImage1View_civ1_anchor_size, 0);

        cornerRadius = a.getDimensionPixelSize(R.styleable.CheckImage1View_civ1_round_size, 0);

        borderWidth = a.getDimensionPixelSize(R.styleable.CheckImage1View_civ1_border_width, 0);
        borderColor = a.getColor(R.styleable.CheckImage1View_civ1_border_color, 0);

        a.recycle();

        if (anchorResId != 0) {
            this.anchorDrawable = loadDrawable(anchorResId);
        }

        super.setScaleType(ScaleType.CENTER_CROP);
        setChecked(isChecked());
        setWireFrameDrawable(wireFrameId);
        // init has to run last so that any deferred shader update sees the corner, border and
        // anchor values read above.
        init();
    }

    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    /**
     * @return true if the transformation is disabled
     */
    public boolean isDisableCircularTransformation() {
        return disableCircularTransformation;
    }

    /**
     * Resolves the dimension resource to pixels, loads the icon and sets its bounds at once, since
     * onLayout only places it when the frame changes. Called before the view has a size, getWidth
     * and getHeight are zero and the bounds land at negative coordinates until the next changed
     * layout.
     */
    public void setAnchor(@DrawableRes int anchorResId, @DimenRes int anchorSize) {
        this.anchorSize = getResources().getDimensionPixelSize(anchorSize);
        this.anchorDrawable = loadDrawable(anchorResId);
        layoutAnchor();
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public T getModel() {
        return model;
    }

    /**
     * Return the checked state of this View.
     *
     * @see OnCheckedChangeListener
     * @see Checkable
     * @return true if this view is checked
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so state_checked can be merged into the returned array
        // without overflowing it.
        final int[] extraStates = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            ImageView.mergeDrawableStates(extraStates, CHECKED_STATE_SET);
        }

        return extraStates;
    }

    private void updateColorFilter() {
        imagePaint.setColorFilter(colorFilter);
    }

    /**
     * Centres a square whose side is the smaller of the content width and height horizontally
     * inside the padding, spanning from 0 to the full view height. Example: a 300×200 view with 10
     * padding on each side has content 280×180, so size is 180, left is 10 + 50 = 60 and the
     * rectangle is (60, 0, 240, 200).
     */
    private RectF computeImageRect() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(contentWidth, contentHeight);

        float left = getPaddingLeft() + (contentWidth - size) / 2f;

        return new RectF(left, 0f,
                left + size,
                getBottom() - getTop()
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the transformation disabled, ImageView draws the drawable and neither wireframe nor
        // anchor is drawn; otherwise nothing at all is drawn until a bitmap exists, and the layers
        // go image, border, wireframe, then anchor on top.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
        } else {
            if (bitmap != null) {
                canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius, imagePaint);
                if (borderWidth > 0) {
                    canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius, borderPaint);
                }
                drawWireFrame(canvas);
                drawAnchor(canvas);
            }
        }
    }

    private void drawWireFrame(Canvas canvas) {
        if (wireFrameDrawable == null) {
            return;
        }

        // The view's current drawable state is copied before every draw, so state lists in the
        // wireframe switch with the checked state refreshed by setChecked.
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



    /**
     * Places the icon in the bottom-right corner, iconMargin in from both edges. Example: a
     * 200×120 view with anchorSize 40 and iconMargin 10 gives bounds (150, 70, 190, 110).
     */
    private void layoutAnchor() {
        if (anchorDrawable == null) {
            return;
        }
        int anchorLeft = getWidth() - anchorSize - iconMargin;
        int anchorTop = getHeight() - anchorSize - iconMargin;
        int anchorRight = getWidth() - iconMargin;
        int anchorBottom = getHeight() - iconMargin;
        anchorDrawable.setBounds(anchorLeft, anchorTop, anchorRight, anchorBottom);
    }

    private void layoutWireFrame(int left, int top, int right, int bottom) {
        if (wireFrameDrawable == null) {
            return;
        }
        // Bounds start at 0,0 because the drawable is drawn on the view's own canvas, so it covers
        // the whole view.
        wireFrameDrawable.setBounds(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are set only on layouts where the frame changed. A wireframe assigned
        // later keeps its previous bounds until the next such layout.
        if (changed) {
            layoutWireFrame(left, top, right, bottom);
            layoutAnchor();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the image rectangle and so the shader matrix, which is why the shader
        // is rebuilt here.
        updateShader();
    }

    /**
     * Only the paint colour changes, so the shader is not rebuilt.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }
        this.borderOverlay = borderOverlay;
        updateShader();
    }

    /**
     * The width changes the inset of imageRect, so the whole shader and matrix are recomputed.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    /**
     * Change the checked state of the view
     *
     * @param checked The new checked state
     */
    @Override
    public void setChecked(boolean checked) {
        // Returning early on an unchanged state means the listener only hears about real changes.
        if (this.checked == checked) {
            return;
        }

        this.checked = checked;
        refreshDrawableState();

        if (null != onCheckedChangeListener) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        invalidate();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The comparison is by reference, so an equal but distinct filter object is still applied.
        if (colorFilter == this.colorFilter) {
            return;
        }
        this.colorFilter = colorFilter;
        updateColorFilter();
        invalidate();
    }

    /**
     * Disabling drops the bitmap so onDraw falls back to ImageView drawing; enabling converts the
     * current drawable again.
     */
    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }
        this.disableCircularTransformation = disableCircularTransformation;
        updateBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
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

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding moves the image rectangle, so the shader is recomputed.
        updateShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    /**
     * A resource id of zero keeps the current wireframe.
     */
    public void setWireFrameDrawable(@DrawableRes int wireFrameResId) {
        if (wireFrameResId != 0) {
            this.wireFrameDrawable = getResources().getDrawable(wireFrameResId);
        }
        invalidate();
    }

    /**
     * toggle the check state of this view
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    private Drawable loadDrawable(@DrawableRes int resDrawable) {
        return getResources().getDrawable(resDrawable);
    }

    /**
     * 将Drawable转换为Bitmap，失败时返回null
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly. A ColorDrawable is rendered into a
        // 2×2 bitmap, which the clamped shader stretches over the whole area; other drawables are
        // rendered at their intrinsic size. Bitmap.createBitmap throws for a width or height of
        // zero or less, such as the -1 intrinsic size of drawables without one, and that failure
        // ends in the null return.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG
                );
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateBitmap() {
        if (disableCircularTransformation) {
            bitmap = null;
        } else {
            bitmap = drawableToBitmap(getDrawable());
        }
        updateShader();
    }

    // 用 BitmapShader（CLAMP 模式）填充图片区域
    private void updateShader() {
        // 尚未初始化时，推迟到 init() 中再更新
        if (!initialized) {
            shaderPending = true;
            return;
        }

        // Only a view with both width and height zero is skipped; onSizeChanged calls again once a
        // size is known.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // Without a bitmap the view is just redrawn, and onDraw then paints nothing.
        if (bitmap == null) {
            invalidate();
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        outlineRect.set(computeImageRect());

        borderRadius = Math.min(
                (outlineRect.height() - borderWidth) / 2,
                (outlineRect.width() - borderWidth) / 2
        );

        imageRect.set(outlineRect);
        if (!borderOverlay && borderWidth > 0) {
            // The image is inset by one pixel less than the border width on each side: a border of
            // 4 turns a 180 square into a 174 square.
            imageRect.inset(borderWidth - 1f, borderWidth - 1f);
        }
        imageRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        updateColorFilter();
        updateMatrix();
        invalidate();
    }

    /**
     * Center-crop scaling: the aspect ratios are compared by cross-multiplying, and the bitmap is
     * scaled to fill the rectangle's height when it is relatively wider, otherwise its width, with
     * the overflow split evenly on both sides. Example: a 400×200 bitmap in a 180×180 rectangle
     * gives 72000 > 36000, so scale is 0.9, the scaled width is 360 and dx is −90.
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(
                (int) (dx + 0.5f) + imageRect.left,
                (int) (dy + 0.5f) + imageRect.top
        );

        // shader is never null here because updateMatrix is only reached from updateShader after
        // the shader is created.
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Marks the view ready, installs the outline provider on Lollipop and later, and runs the
     * shader update that was deferred during construction.
     */
    private void init() {
        initialized = true;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new CircleOutlineProvider());
        }
        if (shaderPending) {
            updateShader();
            shaderPending = false;
        }
    }

    /**
     * The outline is outlineRect rounded out to whole pixels with a corner radius of half its
     * width, a circle for a square rectangle; cornerRadius is not used here, so the outline the
     * platform uses for elevation shadows and outline clipping can differ from the drawn corners.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    private class CircleOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect bounds = new Rect();
            outlineRect.roundOut(bounds);
            outline.setRoundRect(bounds, bounds.width() / 2f);
        }
    }
}
