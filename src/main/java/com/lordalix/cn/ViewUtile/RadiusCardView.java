/*
 * Draws a CardView clipped to a rounded rectangle whose four corners each take their own radius
 * from styled attributes. The constructor reads the radii and zeroes the card's uniform radius.
 * onDraw then builds a path over the drawing rectangle and clips to it before the normal card
 * drawing.
 */
package com.lordalix.cn.ViewUtile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.lordalix.cn.R;

public class RadiusCardView extends CardView {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    /**
     * Drawing rect is the view's bounds in its own coordinates, shifted by its scroll offset.
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        RectF rectF = new RectF(rect);
        return rectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // addRoundRect expects an x/y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left; equal pairs give circular corners.
        float[] radiusArray =
                {topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius};
        path.addRoundRect(rectF, radiusArray, Path.Direction.CW);

        // The clip is set before super.onDraw so the card's own drawing is cut to the path.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialCardViewStyle);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears CardView's uniform rounding so only the per-corner clip shapes the card.
        setRadius(0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        // Styleable indices map 2 to top-left, 3 to top-right, 1 to bottom-right and 0 to
        // bottom-left; each defaults to 0, a square corner.
        topLeftRadius = typedArray.getDimension(2, 0);
        topRightRadius = typedArray.getDimension(3, 0);
        bottomRightRadius = typedArray.getDimension(1, 0);
        bottomLeftRadius = typedArray.getDimension(0, 0);
        typedArray.recycle();
        setBackground(new ColorDrawable());
    }
}
