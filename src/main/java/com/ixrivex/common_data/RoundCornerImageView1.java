/*
 * Image view that centre-crops its drawable into the padded content area, rounds its corners, and
 * can stroke a rounded border over it. Corner radius, border width and border colour come from XML
 * attributes or from setBorder. onSizeChanged passes the radius and size to ImageClipper and
 * BorderDrawer, which precompute paths, regions and a mask bitmap. onDraw asks the clipper to
 * paint the content and then the border drawer to paint the border.
 */
package com.ixrivex.common_data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.image.MImageView;

import java.lang.ref.SoftReference;
import java.util.Arrays;

public class RoundCornerImageView1 extends MImageView {
    private static final String TAG = "RoundCornerImageView";

    private final ImageClipper clipper;

    private int width;
    private int height;
    private int cornerRadius;
    private int borderWidth;
    private int borderColor;
    /**
     * Created lazily by setBorder. It stays null when no border values were given, and then no
     * border is drawn.
     */
    private BorderDrawer borderDrawer;

    private boolean hasBorder;

    public RoundCornerImageView1(Context context) {
        this(context, null);
    }

    public RoundCornerImageView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView1);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView1_riv1_corner, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView1_riv1_border_width, 0);
        borderColor = typedArray.getColor(R.styleable.RoundCornerImageView1_riv1_border_color, Color.TRANSPARENT);
        typedArray.recycle();

        clipper = new ImageClipper();

        // When all three attributes are zero, setBorder is skipped, cornerRadius stays 0 and the
        // image gets square corners.
        if (cornerRadius > 0 || borderWidth > 0 || borderColor > Color.TRANSPARENT) {
            setBorder(cornerRadius, borderWidth, borderColor);
        }
    }

    /**
     * The values take effect at the next onSizeChanged, which is where the clipper receives the
     * radius and the border drawer builds its path.
     */
    public void setBorder(int cornerRadius, int borderWidth, @ColorInt int borderColor) {
        hasBorder = true;
        this.cornerRadius = cornerRadius;
        if (borderDrawer == null) {
            borderDrawer = new BorderDrawer();
        }
        borderDrawer.setBorder(cornerRadius, borderWidth, borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is not called. The clipper paints the drawable itself with its own
        // centre-crop scaling.
        if (clipper != null) {
            Drawable drawable = getDrawable();
            clipper.drawContent(canvas, drawable);
        }

        if (hasBorder && borderDrawer != null) {
            borderDrawer.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        if (borderDrawer != null) {
            borderDrawer.setSize(width, height);
        }
        // The radius is handed over before setSize, because setSize builds the clip path from it.
        clipper.setCornerRadius(cornerRadius);
        clipper.setSize(width, height);
    }

    class ImageClipper {
        private Paint paint = new Paint();
        private Rect rect = new Rect();
        private Path path = new Path();
        /**
         * SRC_OUT keeps the source only where the destination is transparent and clears it where
         * the destination is opaque.
         */
        private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

        /**
         * drawDrawable reduces outerRegion to the corner areas in place. setSize rebuilds both
         * regions.
         */
        private Region outerRegion;
        private Region innerRegion;
        private RegionIterator regionIterator;

        private Canvas maskCanvas;
        private Bitmap maskBitmap;

        private int cornerRadius;

        private int contentWidth;
        private int contentHeight;
        /**
         * Records which bitmap the current shader was built from, so that a different bitmap
         * triggers a rebuild.
         */
        private SoftReference<Bitmap> cachedBitmap;

        {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
        }

        private void drawBitmap(Canvas canvas, BitmapDrawable bitmapDrawable) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null) {
                return;
            }

            Shader shader = paint.getShader();
            // needRefresh is false while cachedBitmap is null, so the first draw depends on the
            // shader being null.
            boolean needRefresh = cachedBitmap != null
                    && cachedBitmap.get() != bitmap;

            // setSize clears the shader, so a size change also rebuilds the matrix.
            if (shader == null || needRefresh) {
                cachedBitmap = new SoftReference<>(bitmap);
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();

                // The larger scale factor makes the bitmap cover the content area in both
                // directions.
                float ratio = Math.max((float) contentWidth / bitmap.getWidth(), (float) contentHeight / bitmap.getHeight());

                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();
                float dx = bw * ratio - contentWidth;
                float dy = bh * ratio - contentHeight;

                // Example: content 200x100 and a 100x100 bitmap give ratio 2 and a 200x200 scaled
                // image, with dx 0 and dy 100. Halving dy and adjusting for padding shifts the
                // image up 50 pixels from the padding top, so its middle shows.
                dx = dx / 2 - getPaddingLeft();
                dy = dy / 2 - getPaddingTop();

                matrix.setScale(ratio, ratio);
                matrix.postTranslate(-dx, -dy);

                shader.setLocalMatrix(matrix);
                paint.setShader(shader);
            }

            float left = getPaddingLeft();
            float top = getPaddingTop();
            float right = getPaddingLeft() + contentWidth;
            float bottom = getPaddingTop() + contentHeight;
            // The shader fills a round rect over the content area, and that shape is what rounds
            // the corners. No mask is needed on this path.
            canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint);
        }

        private void drawContent(Canvas canvas, Drawable drawable) {
            if (drawable == null) {
                return;
            }

            if (drawable instanceof BitmapDrawable) {
                drawBitmap(canvas, (BitmapDrawable) drawable);
            } else {
                drawDrawable(canvas, drawable);
            }
        }

        private void drawDrawable(Canvas canvas, Drawable drawable) {
            // The new layer starts transparent, so the corner rectangles drawn with SRC_OUT land
            // as opaque white.
            int saveCount = canvas.saveLayer(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + contentWidth,
                    getPaddingTop() + contentHeight, paint);
            paint.setXfermode(xfermode);
            // innerRegion becomes the rounded path clipped to the content area. Subtracting it
            // leaves only the four corner areas in outerRegion.
            innerRegion.setPath(path, outerRegion);
            outerRegion.op(innerRegion, Region.Op.DIFFERENCE);
            regionIterator = new RegionIterator(outerRegion);

            while (regionIterator.next(rect)) {
                canvas.drawRect(rect, paint);
            }
            // The mask is cleared on each draw so the previous frame's drawable does not show
            // through.
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int widthOfDrawable = drawable.getIntrinsicWidth();
            int headOfDrawable = drawable.getIntrinsicHeight();
            // Example: content 300x200 and a 100x100 drawable give ratio 3 and a 300x300 size,
            // with dx 0 and dy -50. The bounds run from 0,-50 to 300,250, trimming 50 pixels top
            // and bottom.
            float ratio = Math.max((float) contentWidth / widthOfDrawable, (float) contentHeight / headOfDrawable);
            int width = (int) (widthOfDrawable * ratio);
            int height = (int) (headOfDrawable * ratio);
            int dx = (contentWidth - width) / 2;
            int dy = (contentHeight - height) / 2;
            drawable.setBounds(dx, dy, dx + width, dy + height);
            drawable.draw(maskCanvas);
            // Under SRC_OUT the mask survives only where the layer is still transparent. The white
            // corners therefore become transparent and the rest shows the drawable.
            canvas.drawBitmap(maskBitmap, getPaddingLeft(), getPaddingTop(), paint);

            // Removing the xfermode keeps the shader path and later draws with this paint
            // unaffected.
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public void setSize(int width, int height) {
            // The content size excludes padding. Bitmap.createBitmap below throws when either
            // dimension is zero or negative.
            contentWidth = width - getPaddingLeft() - getPaddingRight();
            contentHeight = height - getPaddingTop() - getPaddingBottom();

            outerRegion = new Region(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight);
            innerRegion = new Region(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight);
            // An existing bitmap is reconfigured rather than reallocated when the new size fits
            // its current allocation.
            if (maskBitmap != null && !maskBitmap.isRecycled()
                    && maskBitmap.getAllocationByteCount() >= (long) contentWidth * contentHeight * 4) {
                maskBitmap.reconfigure(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
                // A Canvas keeps the size it was made with, so it is pointed at the bitmap again.
                maskCanvas.setBitmap(maskBitmap);
            } else {
                maskBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);
            }
            // The path uses the radius stored beforehand, so setCornerRadius must be called before
            // setSize.
            path.reset();
            path.addRoundRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight, cornerRadius, cornerRadius, Path.Direction.CCW);
            // Clearing the shader forces drawBitmap to rebuild it for the new size.
            paint.setShader(null);
        }

        public void recycle() {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
        }

    }

    class BorderDrawer {
        private Paint paint = new Paint();

        private final RectF rect = new RectF();
        private final float[] radii = new float[8];
        private final Path path = new Path();

        private int borderWidth;
        private int cornerRadius;
        private int width;
        private int height;

        private void draw(Canvas canvas) {
            // With a zero width nothing is stroked, although a radius passed through setBorder
            // still rounds the image.
            if (borderWidth == 0) {
                return;
            }
            canvas.drawPath(path, paint);
        }

        public void setBorder(int cornerRadius, int borderWidth, @ColorInt int borderColor) {
            this.borderWidth = borderWidth;
            this.cornerRadius = cornerRadius;

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(borderWidth);
        }

        public void setSize(int width, int height) {
            // Like the clipper, the border sits inside the padding.
            this.width = width - (getPaddingLeft() + getPaddingRight());
            this.height = height - (getPaddingTop() + getPaddingBottom());

            // Inset by half the stroke because a stroke is centred on its path. borderWidth 4
            // moves each edge in by 2, which keeps the stroke inside the content area.
            float extra = borderWidth / 2f;
            rect.set(getPaddingLeft() + extra, getPaddingTop() + extra, getPaddingLeft() + this.width - extra, getPaddingTop() + this.height - extra);
            // The border corners use 90 percent of the clip radius, so cornerRadius 20 gives 18.
            Arrays.fill(radii, cornerRadius * 0.9f);

            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
    }
}
