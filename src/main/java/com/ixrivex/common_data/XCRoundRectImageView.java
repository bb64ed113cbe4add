/*
 * Draws the view's image with rounded corners. The radius comes from the xc_corner attribute, or
 * defaults to 10dp. onDraw makes a rounded copy of the bitmap each time it draws and stretches
 * that copy over the whole view; drawables that are not bitmaps get the normal drawing.
 */
package com.ixrivex.common_data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysavia.common_lib.R;

public class XCRoundRectImageView extends AppCompatImageView {

    /**
     * The default radius is 10dp rounded to whole pixels, e.g. density 3 gives 30.5 and so 30 px.
     */
    private int roundWidth = (int) (getResources().getDisplayMetrics().density * 10 + 0.5f);

    private Paint paint;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.XCRoundRectExImageView);
        roundWidth = typedArray.getDimensionPixelSize(R.styleable.XCRoundRectExImageView_xc_corner,roundWidth);
        typedArray.recycle();
        paint = new Paint();
    }

    /**
     * The radius is in the bitmap's own pixels, so once the copy is stretched to the view the
     * visible corners scale with it.
     */
    private Bitmap roundBitmap(Bitmap bitmap,int roundWidth) {
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(src);

        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF,roundWidth,roundWidth,paint);

        // SRC_IN keeps the bitmap only where the rounded rectangle was painted, so only that
        // shape's alpha matters, not its colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap,src,dst,paint);
        return resultBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bmp = bitmapDrawable.getBitmap();
            Bitmap roundBitmap = roundBitmap(bmp,roundWidth);
            // 将原始图片用除去圆角的方式绘制， 相当于把canvas的上下左右四个角都扣掉
            Rect src = new Rect(0,0,roundBitmap.getWidth(),roundBitmap.getHeight());
            // The copy fills the full view size, so padding and scaleType are not applied on this
            // path.
            Rect dst = new Rect(0, 0, getWidth(), getHeight());
            // Clears the SRC_IN mode and anti-aliasing that roundBitmap left on the shared paint,
            // so they don't affect drawing onto the view's canvas.
            paint.reset();
            canvas.drawBitmap(roundBitmap, src, dst, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
