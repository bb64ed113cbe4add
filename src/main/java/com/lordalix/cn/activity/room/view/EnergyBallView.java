/*
 * An image view that draws a rounded progress bar near its bottom, filled from the left with a
 * gradient, with a "current/max" label centred on it. onLayout derives the bar thickness and
 * corner radius from the view height and rebuilds the gradient fill. setProgress stores both
 * values and calls postInvalidate, which can be called from any thread. onDraw then sizes the bar
 * from the stored dimensions and clips the fill to the current ratio.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lordalix.cn.R;

public class EnergyBallView extends AppCompatImageView {
    private Paint backgroundPaint, fillPaint;
    private TextPaint textPaint;
    private float width, height, cornerRadius;
    private ClipDrawable clipDrawable;
    private int maxValue, currentValue, mainColor;

    public EnergyBallView(Context context) {
        this(context, null);
    }

    public EnergyBallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyBallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        mainColor = getResources().getColor(R.color.main_color);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#5f2cb2"));
        fillPaint = new Paint();
        fillPaint.setColor(mainColor);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        final float textSize = getResources().getDimension(R.dimen.font_size_xxs);
        textPaint.setTextSize(textSize);
    }

    private void buildClipDrawable() {
        float[] radiusArray = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        RoundRectShape roundRectShape = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable shapeDrawable;
        shapeDrawable = new ShapeDrawable(roundRectShape);
        // The three colour stops sit at 0, 0.5 and 1 of a vertical span of cornerRadius pixels,
        // and the end colours are clamped beyond that span.
        LinearGradient gradient = new LinearGradient(0, 0, 0, cornerRadius, new int[]{
                Color.parseColor("#69d9f7"),
                Color.parseColor("#a394fc"),
                Color.parseColor("#c36afe")
        }, new float[]{0, .5f, 1}, Shader.TileMode.CLAMP);
        shapeDrawable.getPaint().setShader(gradient);
        // The ClipDrawable reveals the gradient from the left in proportion to its level, which
        // runs from 0 to 10000.
        clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        roundRectShape.resize(getWidth(), cornerRadius);
    }

    public void setProgress(int max, int current) {
        maxValue = max;
        currentValue = current;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bar geometry, with width 200 and height 120 as an example: the radius is 20, the centre
        // x is 100, the bar's middle y is 100, the bar width is 170, left is about 21.7, top is 90
        // and bottom is 110. The bar's height therefore always equals the radius.
        float x = width / 2, y = height - cornerRadius, cardWidth = width * 0.85f, left = x - cardWidth / 2f + cornerRadius / 3f, top = y - cornerRadius / 2f;
        float percent = (float) currentValue / maxValue;
        float bottom = top + cornerRadius;
        canvas.drawRoundRect(left, top, left + cardWidth, bottom, cornerRadius, cornerRadius, backgroundPaint);
        // Covers a draw that runs before onLayout has built the fill.
        if (clipDrawable == null) {
            buildClipDrawable();
        }
        // The extra pixel on the bottom makes up for the truncation to int of the float edges.
        clipDrawable.setBounds((int) left, (int) top, (int) (left + cardWidth), (int) bottom + 1);
        // The value 30 of 100 gives level 3000, which fills 30% of the bar's width.
        clipDrawable.setLevel((int) (percent * 10000));
        clipDrawable.draw(canvas);

        String ticks = String.format("%s/%s", currentValue, maxValue);
        // The label is centred horizontally by subtracting half its measured width. Its baseline
        // is a third of the text size below the bar's middle, which roughly centres it vertically.
        canvas.drawText(ticks, x - textPaint.measureText(ticks) / 2f, y + textPaint.getTextSize() / 3f, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            height = getHeight();
            width = getWidth();
            // The radius is a sixth of the height, so a 120 px view gets a 20 px radius and a 20
            // px thick bar. The fill is rebuilt because its gradient and corners depend on that
            // radius.
            cornerRadius = height / 6f;
            buildClipDrawable();
        }
    }
}
