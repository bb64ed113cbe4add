/*
 * Draws one or two lines of text as a Drawable: a large bold-italic top line, and a smaller bottom
 * line beneath it aligned to the right. The constructor reads both text sizes from dimension
 * resources, gives the top paint a vertical three-color gradient and makes the bottom paint white.
 * setText swaps in solid colors when given, measures both strings and resizes the bounds to fit
 * them. draw lays out the lines from those bounds.
 */
package com.ixrivex.common_data.gradient;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @desc 变色渐变色文字
 */
public class GradientTextDrawable extends Drawable {

    private String topText = "x52000";
    private String bottomText = "去围观 ";
    private final TextPaint topPaint;
    private int topTextSize = 50;
    /**
     * Vertical gradient in canvas coordinates from y 0 to the top text size. It lines up with the
     * top line only while bounds.top is 0, which setText sets.
     */
    private LinearGradient gradient;
    private final TextPaint bottomPaint;
    private int bottomTextSize = 30;
    private int bottomColor;
    private int topColor;
    private boolean bottomTextEmpty;

    public GradientTextDrawable(Context context) {
        Resources resources = context.getResources();
        topTextSize = resources.getDimensionPixelSize(com.sysavia.common_lib.R.dimen.plan_reward_gradient_text_top_size);
        bottomTextSize = resources.getDimensionPixelSize(com.sysavia.common_lib.R.dimen.plan_reward_gradient_text_bottom_size);
        topPaint = new TextPaint();
        topPaint.setTextSize(topTextSize);
        // Narrows the glyphs to 90 percent width; the bottom paint uses the same scale.
        topPaint.setTextScaleX(0.9f);
        topPaint.setAntiAlias(true); // 抗锯齿
        topPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
        bottomPaint = new TextPaint();
        bottomPaint.setTextSize(bottomTextSize);
        bottomPaint.setTextScaleX(0.9f);
        bottomPaint.setColor(Color.WHITE);
        bottomPaint.setAntiAlias(true);
        if (gradient == null) {
            gradient = new LinearGradient(
                    0, 0,
                    0, topPaint.getTextSize(),
                    new int[]{0xFFF0D968, 0xFFF5BC45, 0xFFF5911C},
                    new float[]{0.1f, 0.4f, 1.0f},
                    Shader.TileMode.CLAMP);
        }
        topPaint.setShader(gradient);
    }

    /**
     * A color of 0 leaves that paint as it is (gradient on top, white at the bottom, unless
     * changed before). A non-zero color replaces any shader with that solid color, and a later 0
     * does not bring the gradient back, since the shader stays null.
     */
    public void setText(
            String topText, @ColorInt int topColor,
            String bottomText, @ColorInt int bottomColor
    ) {
        this.topText = topText;
        this.topColor = topColor;
        this.bottomText = bottomText;
        this.bottomColor = bottomColor;
        if (topColor != 0) {
            topPaint.setColor(topColor);
            topPaint.setShader(null);
        }
        if (bottomColor != 0) {
            bottomPaint.setColor(bottomColor);
            bottomPaint.setShader(null);
        }
        float topTextWidth = topPaint.measureText(topText);
        float bottomTextWidth = bottomPaint.measureText(bottomText);
        bottomTextEmpty = TextUtils.isEmpty(bottomText);
        // Keeps the current left, resets top to 0, and sets right to the wider measured width cut
        // to int. For example, widths of 120.7 px and 80 px give a right of 120, which equals the
        // width only when left is 0.
        int left = getBounds().left;
        int top = 0;
        int right = (int) (topTextWidth > bottomTextWidth ? topTextWidth : bottomTextWidth);
        // Height is the top size alone when the bottom text is empty, otherwise the top size plus
        // 1.3 times the bottom size. For example, sizes 50 and 30 give 50 + 30 + 9 = 89, leaving 9
        // px below the bottom baseline for descenders.
        int bottom = (int) (bottomTextEmpty ?
                topPaint.getTextSize()
                : topPaint.getTextSize() + bottomPaint.getTextSize() + bottomPaint.getTextSize() * 0.3f);
        setBounds(left, top, right, bottom);
        invalidateSelf();
    }

    public void setTexts(String topText, String bottomText) {
        setText(topText, 0, bottomText, 0);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The baseline sits one top text size below bounds.top, matching the height used in
        // setText.
        float baselineY = getBounds().top + topPaint.getTextSize();
        // 绘制顶部文字
        canvas.drawText(topText, getBounds().left, baselineY, topPaint);

        // With no bottom text, only the top line is drawn, matching the shorter height setText
        // gives.
        if (TextUtils.isEmpty(bottomText)) {
            return;
        }
        // 绘制底部文字
        float bottomTextX = getBounds().width() - bottomPaint.measureText(bottomText);
        float bottomBaselineY = baselineY + bottomPaint.getTextSize();
        canvas.drawText(bottomText, bottomTextX, bottomBaselineY, bottomPaint);
    }


    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
    }

    /**
     * Alpha and color filter requests are ignored, and the paints keep their own colors.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    /**
     * -3 is the value of PixelFormat.TRANSLUCENT, since the text leaves most of the bounds
     * transparent.
     */
    @Override
    public int getOpacity() {
        return -3;
    }

}
