/*
 * Draws a check box as a bordered tag: the border is outlined when unchecked and filled when
 * checked, and the text color is switched to match on every draw. The constructor sets a 1dp
 * anti-aliased stroke with 3dp corners, onDraw paints the shape beneath the normal check box
 * content, and setWireframeColor recolors both border and text.
 */
package com.ixrivex.common_data.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixrivex.common_data.utils.AppUtils;

public class TextRandomColorView extends AppCompatCheckBox {
    /**
     * Overwritten in the constructor by 1dp converted to pixels; also sets the inset used in
     * onDraw.
     */
    private float strokeWidth = 3;
    private float cornerRadius = 10;
    private Paint paint = new Paint();

    public TextRandomColorView(Context context) {
        this(context, null);
    }

    public TextRandomColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = AppUtils.dpToPx(getContext(), 1);
        cornerRadius = AppUtils.dpToPx(getContext(),3);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);// 去除锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isChecked()) {
            paint.setStyle(Paint.Style.FILL);
            //被选中字体颜色
            setTextColor(Color.WHITE);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            //正常字体颜色
            setTextColor(paint.getColor());
        }
        // Insets by half the stroke so the line stays inside the view; a 3px stroke gives (int)1.5
        // = 1.
        int offset =  (int )(strokeWidth/2);
        // The float rounded-rect overload of drawRoundRect needs API 21, so older devices get
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(offset, offset, getWidth() - offset, getHeight() - offset, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(offset, offset, getWidth() - offset, getHeight() - offset, paint);
        }
        // Called last so the text is drawn over the filled shape.
        super.onDraw(canvas);
    }

    public void setWireframeColor(@ColorInt int color) {
        paint.setColor(color);
        setTextColor(color);
        getTextColors().getColorForState(new int[]{android.R.attr.state_checked}, Color.WHITE);
        invalidate();
    }
}
