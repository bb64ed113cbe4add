/*
 * Draws the ImageView normally and then, when a gravity is set, a filled red circle whose radius
 * is an eighth of the shorter side, placed by the gravity's horizontal and vertical parts.
 */
package com.ixrivex.common_data.view.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon with a small red notice dot. setDotGravity places the dot (Gravity flags, e.g.
 * TOP|END); 0 hides it.
 */
public class DotImageView extends AppCompatImageView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotGravity;

    public DotImageView(Context context) {
        this(context, null);
    }

    public DotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setDotGravity(int gravity) {
        dotGravity = gravity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotGravity == 0) {
            return;
        }
        // For example, a 48 by 48 icon gives radius 6, so TOP|END in a left-to-right layout puts
        // the centre at (42, 6), touching both edges.
        float r = Math.min(getWidth(), getHeight()) / 8f;
        // Resolves START and END to LEFT or RIGHT by the layout direction; any horizontal value
        // other than LEFT or CENTER_HORIZONTAL puts the dot at the right.
        int horizontal = Gravity.getAbsoluteGravity(dotGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = dotGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float cx = horizontal == Gravity.LEFT ? r : horizontal == Gravity.CENTER_HORIZONTAL ? getWidth() / 2f : getWidth() - r;
        // Any vertical value other than BOTTOM or CENTER_VERTICAL, including none, puts the dot at
        // the top.
        float cy = vertical == Gravity.BOTTOM ? getHeight() - r : vertical == Gravity.CENTER_VERTICAL ? getHeight() / 2f : r;
        canvas.drawCircle(cx, cy, r, dotPaint);
    }
}
