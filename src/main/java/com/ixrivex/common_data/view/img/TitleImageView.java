/*
 * Draws the image and then, for a non-empty title, a strip across the bottom sized to the text
 * plus the bottom padding. The strip is filled with the optional background drawable and carries
 * the title in white 10sp text, centred horizontally.
 */
package com.ixrivex.common_data.view.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An image with a title strip along its bottom edge: the strip shows titleImage as its background
 * and the title text centred on it.
 */
public class TitleImageView extends AppCompatImageView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title;
    private Drawable titleBackground;

    public TitleImageView(Context context) {
        this(context, null);
    }

    public TitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitle(String title, @DrawableRes int titleImage) {
        this.title = title;
        // A resource id of 0 gives no background, leaving the text drawn straight over the image.
        titleBackground = titleImage == 0 ? null : ContextCompat.getDrawable(getContext(), titleImage);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For example, ascent -9, descent 3 and bottom padding 4 give a strip 16 pixels high.
        int stripHeight = (int) (fm.descent - fm.ascent) + getPaddingBottom();
        int top = getHeight() - stripHeight;
        if (titleBackground != null) {
            titleBackground.setBounds(0, top, getWidth(), getHeight());
            titleBackground.draw(canvas);
        }
        // A baseline of top minus ascent puts the top of the text on the strip's top edge, leaving
        // the bottom padding below it.
        canvas.drawText(title, getWidth() / 2f, top - fm.ascent, textPaint);
    }
}
