/*
 * Draws rows of text that scroll right to left, each row a BarrageItem with its own paint,
 * gradient shader, position and speed. On the first onDraw after creation or after setTexts
 * (initHeight is 0), it builds one item per row from the view height. Every frame it wraps items
 * that have fully left the screen, moves each item left and draws it, then schedules the next
 * frame 10 ms later. setTexts clears the items and initHeight so that the next draw rebuilds the
 * rows.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends View {
    private int textSize = 20;
    private int rowSpacing = 20;
    private static final int RANDOM_SPEED_RANGE = 3;
    private ArrayList<BarrageItem> items;
    private Random random;

    /*-------------------内部类------------------*/
    static class BarrageItem {
        private TextPaint paint;
        private float textWidth;
        private LinearGradient gradient;
        private float baseSpeed = 0;//增加随机数速度
        private float x;
        private float y;
        private Matrix matrix;

        /**
         * The constructor adds baseSpeed to this starting value, so the random values 0 to 2 from
         * getRandomNumber give each item a speed of 3 to 5 pixels per frame.
         */
        private float speed = RANDOM_SPEED_RANGE;
        private String text;

        private BarrageItem(float x, float y, String text, int size, float speed) {
            this.x = x;
            this.y = y;
            this.text = text;
            this.baseSpeed = speed;
            this.speed += baseSpeed;//增加随机速度
            paint = createPaint(size);
            textWidth = paint.measureText(text);
            applyGradient(x, y, paint);
        }

        /**
         * In shader space the gradient runs from -textWidth to 0, and the local matrix shifts it
         * by x + textWidth, so the colors cover exactly the text's span. For example, with x=100
         * and textWidth=80 the gradient runs from 100 to 180.
         */
        private void applyGradient(float x, float y, TextPaint paint) {
            int[] mColors = new int[]{0xFFFB71FF, 0xFF67C9FF};
            float[] position = new float[]{0, 1};
            gradient = new LinearGradient(-textWidth, y, 0, y, mColors, position, Shader.TileMode.CLAMP);
            matrix = new Matrix();
            matrix.preTranslate(x + textWidth, 0f);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
        }

        static BarrageItem create(float x, float y, String text, int size, float speed) {
            return new BarrageItem(x, y, text, size, speed);
        }

        private TextPaint createPaint(int size) {
            TextPaint paint = new TextPaint();
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(3);
            paint.setTextSize(size);
            paint.setStyle(Paint.Style.FILL);
            return paint;
        }

        /**
         * Moves the gradient matrix and the text by the same amount so the colors stay fixed on
         * the text, and returns the new x, which onDraw uses as the draw position. The item
         * therefore moves before its first draw.
         */
        public float step() {
            matrix.preTranslate(-speed, 0f);
            gradient.setLocalMatrix(matrix);
            x -= speed;
            return x;
        }

        public void reset() {
            matrix.reset();
            // Restarts at the right edge of the screen, not of this view, and moves the gradient
            // offset set up in applyGradient along with the text.
            x = AppUtils.getScreenWidth(AppBase.getContext());
            matrix.preTranslate(x + textWidth, 0f);
            gradient.setLocalMatrix(matrix);
        }
    }

    String[] texts = {
            "长得好看的人说话都温柔~",
            "多聊几句才知道合适不合适"
    };

    private int getRandomNumber() {
        return random.nextInt(RANDOM_SPEED_RANGE);
    }

    private int initHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (texts.length <= 0) return;

        // 首次进入，初始化每行文本
        if (initHeight == 0) {
            initHeight = getHeight();

            float step = textSize + rowSpacing;
            // The row count is derived from the height. For example, height 200 and step 34 give
            // ceil(5.88)=6, so the loop creates rows i=1..5 with baselines at 34 to 170. Row 0 is
            // skipped because a baseline at y=0 would put the text above the view.
            int rowCount = (int) Math.ceil(getHeight() / step);
            int width = getWidth();
            for (int i = 1; i < rowCount; i++) {
                // nextInt needs a positive bound, so the view must have a nonzero width when it
                // first draws with a nonzero height.
                float x = random.nextInt(width);
                float y = step * i;
                // Rows cycle through texts by index, so with two texts the rows alternate between
                // them.
                BarrageItem item = BarrageItem.create(x, y, texts[i % texts.length], textSize, getRandomNumber());
                items.add(item);
            }
        }

        for (BarrageItem item : items) {
            // 已经移出屏幕，重置text
            if (item.x <= -item.textWidth) {
                item.reset();
            }

            canvas.drawText(item.text, item.step(), item.y, item.paint);
        }

        postInvalidateDelayed(10);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTexts(List<String> texts) {
        // With an empty list texts.length becomes 0, so onDraw returns early and posts no further
        // frames until texts are set again.
        initHeight = 0;
        items.clear();
        this.texts = texts.toArray(new String[0]);
        invalidate();
    }

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // These replace the field defaults with dp-converted pixel sizes before any item is
        // created.
        textSize = AppUtils.dpToPx(context, 14);
        rowSpacing = AppUtils.dpToPx(context, 20);
        items = new ArrayList<>();
        random = new Random();
    }

}
