/*
 * A TextView that widens its measured width by the stroke width and keeps a plain-string copy of
 * its text; drawing is left to the superclass. Each constructor builds a red, anti-aliased Paint
 * at the text size then in effect. That Paint's font metrics give a bottom offset and a line
 * height, which are kept in fields.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {
    private Paint paint;
    private String text;
    private float fontBottom;
    private float textHeight;
    private int strokeWidth = 1;

    public StrokeTextView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(getTextSize());
        paint.setColor(Color.RED);
        Paint.FontMetrics fm = paint.getFontMetrics();
        fontBottom = fm.bottom;
        textHeight = fm.bottom - fm.top;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds strokeWidth px to the measured width only when it is 1 to 3; with the default of 1,
        // a 200 px measurement becomes 201.
        if (strokeWidth > 0 && strokeWidth < 4 ) {
            // 宽度额外加上描边宽度
            setMeasuredDimension(getMeasuredWidth() + strokeWidth, getMeasuredHeight());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // This stores a plain-string copy, so spans are dropped. Null is stored as an empty string.
        this.text = text == null ? "" : text.toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
