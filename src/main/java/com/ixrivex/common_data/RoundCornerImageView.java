/*
 * Image view that draws its picture shrunk toward the centre and masked to a rounded rectangle,
 * with an optional stroked rounded border around it. setCornerRadius and setBorder only store
 * values. The radii and rectangles are derived in onSizeChanged, so new values take effect at the
 * next size change. onDraw then uses those cached values.
 */
package com.ixrivex.common_data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {

    private int cornerRadius;
    private int borderWidth;
    private int borderColor;
    private boolean hasBorder;

    private int width;
    private int height;

    private Path clipPath = new Path();
    private Paint paint = new Paint();

    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    private float[] cornerRadii = new float[8];
    private float[] innerCornerRadii = new float[8];

    private RectF borderRect = new RectF();
    private RectF contentRect = new RectF();
    /**
     * DST_IN keeps existing pixels only where the drawn shape is opaque, and this is what cuts the
     * image to the rounded shape.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void computeRadii() {
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = cornerRadius;
            // Example: cornerRadius 20 and borderWidth 6 give outer radii 20 and inner radii 17.
            innerCornerRadii[i] = cornerRadius - borderWidth / 2F;
        }
    }

    /**
     * 绘制边框
     */
    private void drawBorder(Canvas canvas) {
        drawRoundRect(canvas, borderWidth, borderColor, borderRect, cornerRadii);
    }

    private void drawRoundRect(Canvas canvas, int strokeWidth, int color, RectF rectF, float[] radius) {
        preparePaint(strokeWidth, color);
        // preparePaint has just reset clipPath, so the path holds only this rectangle.
        clipPath.addRoundRect(rectF, radius, Path.Direction.CCW);
        canvas.drawPath(clipPath, paint);
    }

    private void preparePaint(int strokeWidth, int color) {
        clipPath.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void setContentRect() {
        contentRect.set(0, 0, width, height);
    }

    private void setBorderRect() {
        // The rectangle is inset by half the stroke because a stroke is centred on its path. With
        // borderWidth 6 on a 100x80 view the rect runs from 3,3 to 97,77, which keeps the whole
        // stroke inside the view.
        borderRect.set(borderWidth / 2F, borderWidth / 2F, width - borderWidth / 2F, height - borderWidth / 2F);
    }

    /**
     * 设置不显示边框的内切圆,图片圆角<br/>
     *
     * @param cornerRadius : 圆角大小
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * 设置有边框的内切圆,图片圆角
     *
     * @param cornerRadius : 圆角大小
     * @param borderWidth  ：边框宽度
     * @param borderColor  ：边框颜色
     */
    public void setBorder(int cornerRadius, int borderWidth, int borderColor) {
        hasBorder = true;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 此处必须使用新的图层（layer）来绘制图片。因为这里会设置离屏缓存，之后会让图片只在我们的内容和边框区域显示，其他会变成透明，这就使得图片背景也会被裁剪。
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);

        // Shrinking the canvas about the centre leaves room for the border. Width 100 with
        // borderWidth 6 gives dx 88, a horizontal scale of 0.88.
        int dx = width - borderWidth * 2;
        int dy = height - borderWidth * 2;
        canvas.scale(dx * 1f / width, dy * 1f / height, width / 2f, height / 2f);

        // 重新绘制 因为对Canvas放缩了，所以图片大小会有变化
        super.onDraw(canvas);

        // The reset clears the stroke style, width and colour left by the previous drawBorder.
        paint.reset();

        clipPath.reset();
        clipPath.addRoundRect(contentRect, innerCornerRadii, Path.Direction.CCW);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setXfermode(xfermode);
        canvas.drawPath(clipPath, paint);

        // 卸载 xfermode，避免下一次使用 paint 时仍然使用此 xfermode，产生不可预知的效果
        paint.setXfermode(null);

        // Restoring composites the masked layer onto the view. The border is drawn after this, so
        // the mask does not cut it.
        canvas.restore();

        // hasBorder is set only by setBorder.
        if (hasBorder) {
            drawBorder(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // These run after width and height are stored, because each of them reads those fields.
        computeRadii();
        setBorderRect();
        setContentRect();
    }
}
