/*
 * An image view that draws a rounded label over its image, near the bottom centre. The label has a
 * vertical three-colour gradient and holds a time formatted from a count of seconds. onLayout
 * records the size and padding and sets up the gradient. onDraw sizes the label from the measured
 * text. Nothing is drawn over the image until setNumberText has been called.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

public class LuckThroneView extends AppCompatImageView {
    /**
     * Null until setNumberText is called; while it is empty, onDraw draws only the image.
     */
    private String text;
    private int width;
    private int height;
    private int padding;
    /**
     * Horizontal padding on each side of the text inside the label, separate from the corner
     * radius computed in onDraw.
     */
    private int radius = getResources().getDimensionPixelOffset(R.dimen.dp_size_3);
    private Paint bgPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private LinearGradient gradient;

    public LuckThroneView(Context context) {
        this(context, null);
    }

    public LuckThroneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckThroneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_xxs));
        textPaint.setAntiAlias(true);
    }

    public void setNumberText(int second) {
        this.text = AppUtils.formatSeconds(second);

        // Requests a redraw so the new text appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (TextUtils.isEmpty(text)) {
            return;
        }
        int centerX = width / 2;
        // The label spans from top to height - padding, so its height equals this radius; for
        // example, height 120 and padding 15 give radius 30, top 75 and a bottom at 105.
        float radius = height / 4f;
        float top = height - radius - padding;
        float textWidth = textPaint.measureText(text);
        // For example, 60 px of text with a 9 px side padding gives a 78 px wide label, centred on
        // width / 2.
        float widthB = textWidth + this.radius * 2;
        float left = centerX - widthB / 2f;

        canvas.drawRoundRect(left, top, left + widthB, height - padding, radius, radius, bgPaint);
        // The baseline sits 70% of the label height below its top, which is 96 in the example
        // above.
        canvas.drawText(text, centerX - textWidth / 2f, top + radius * 0.7f, textPaint);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Size and padding are read only when the bounds have changed.
        if (changed) {
            this.width = getWidth();
            this.height = getHeight();
            this.padding = AppUtils.dp2px(5);

            if (gradient == null) {
                // Created once, from 0 to the height at that moment, and not rebuilt when the size
                // later changes.
                gradient = new LinearGradient(0, 0, 0, height,
                        new int[]{Color.parseColor("#69d9f7"), Color.parseColor("#a394fc"), Color.parseColor("#c36afe")},
                        new float[]{0f, 0.5f, 1.0f},
                        Shader.TileMode.CLAMP
                );
            }

            bgPaint.setShader(gradient);
        }
    }
}
