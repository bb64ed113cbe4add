/*
 * Draws a two-thumb range slider that maps each thumb's x position onto rangeMin..rangeMax and
 * labels each thumb with its value and unit. Layout resets the thumbs to both ends. A touch down
 * picks the nearer thumb, and moves drag it within the end insets while keeping it more than
 * dragOffset away from the other thumb. Each onDraw recomputes selectedMin and selectedMax from
 * the positions and reports them, so values change only after a redraw.
 */
package com.ixrivex.common_data.view.seek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.Logger;

public class RankSeekView extends View {
    private final static String TAG = "SeekView";

    /**
     * The MODE values are what activeThumb holds to say which thumb is dragged.
     */
    public final static int MODE_RIGHT = 0;

    public final static int MODE_LEFT = 1;


    /**
     * Field initializers run in the constructor after super(), so getResources() is available
     * here.
     */
    private int thumbRadius = getResources().getDimensionPixelSize(R.dimen.seek_bar_thumb_radius_size);//滑块半径
    private int defaultBarHeight = getResources().getDimensionPixelSize(R.dimen.seek_bar_default_progress_bar);//默认滑动条高度
    private int barHeight = getResources().getDimensionPixelSize(R.dimen.seek_bar_progress_bar);//滑动层高度

    /**
     * scaleMin and scaleMax are only drawn as edge labels; they take no part in the value mapping.
     */
    private int scaleMin = 1;
    private int scaleMax = 100;
    /**
     * Set in onLayout to paddingPercent percent of the width, so a 500px width keeps the thumbs
     * more than 50px apart while dragging.
     */
    private float dragOffset = 0.0f;
    private int paddingPercent = 10;
    private boolean showEdgeLabels = false;
    private String unitText = "岁";
    private int circleRadius = getResources().getDimensionPixelSize(R.dimen.seek_bar_radius_size);
    private boolean showCircleLabels = false;
    private int rangeMin = 18;
    private int rangeMax = 48;
    /**
     * Computed once from the initial bounds: 48 - 18 = 30.
     */
    private int rangeSpan = rangeMax - rangeMin;
    /**
     * The selection starts at the full range until the first draw.
     */
    private int selectedMin = rangeMin;
    private int selectedMax = rangeMax;
    /**
     * 滑块位置
     */
    private float leftThumbX;
    private float rightThumbX;

    private Paint trackPaint ;

    private Paint progressPaint;

    private Paint thumbPaint;

    private Paint circlePaint;

    private TextPaint textPaint;

    private RangeChangeListener seekListener;

    /**
     * 0:为右边滑块,1:为左边滑块
     */
    int activeThumb = 0;


    /**
     * The minimum is drawn at the left edge, and the maximum is right-aligned by subtracting its
     * measured width.
     */
    private void drawScaleLabels(Canvas canvas, float textHeight) {
        if (showEdgeLabels) {
            canvas.drawText(String.valueOf(scaleMin), 0, textHeight, textPaint);
            String rightText = String.valueOf(scaleMax);
            canvas.drawText(rightText, getWidth() - textPaint.measureText(rightText), textHeight, textPaint);
        }
    }

    /**
     * Circles are centred on each thumb at y = radius, with the text centred horizontally on the
     * thumb.
     */
    private void drawCircleLabels(Canvas canvas, String minText, String maxText,
        float radius, float textHeight) {
        if (showCircleLabels) {
            canvas.drawCircle(leftThumbX, radius, radius, circlePaint);
            canvas.drawText(minText, leftThumbX - textPaint.measureText(minText) / 2.0f, textHeight,
                textPaint);
            canvas.drawCircle(rightThumbX, radius, radius, circlePaint);
            canvas.drawText(maxText, rightThumbX - textPaint.measureText(maxText) / 2.0f, textHeight,
                textPaint);
        }
    }


    /**
     * Maps the thumb centre across its span from 2 * thumbRadius to width - 2 * thumbRadius, then
     * truncates. For example, width 520, thumbRadius 10 and x 260 give 18 + 30 * (240 / 480) = 33.
     * This also writes selectedMin.
     */
    private int getLeftThumbRangeValue() {
        //totalMin + range * (中心点 / 总长度)
        selectedMin =
            (int) (rangeMin + (rangeSpan * ((leftThumbX - thumbRadius * 2) / (getWidth() - thumbRadius * 4.0f))));
        return selectedMin;
    }

    /**
     * Same mapping as the left thumb; width 520, thumbRadius 10 and x 500 give 18 + 30 * (480 /
     * 480) = 48.
     */
    private int getRightThumbRangeValue() {
        selectedMax = (int) (rangeMin + (rangeSpan * ((rightThumbX - thumbRadius * 2) / (getWidth() - thumbRadius * 4.0f))));
        return selectedMax;
    }

    /**
     * Returns the value from the last draw, not from the current thumb position.
     */
    public int getMaxValue() {
        return selectedMax;
    }

    public int getMinValue() {
        return selectedMin;
    }

    public RankSeekView(Context context) {
        this(context, null);
    }

    public RankSeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Paints are built once here and reused on every draw.
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.round_rect_gray));
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.main_color));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(getResources().getColor(R.color.main_color));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seek_bar_bottom_title));

        textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seek_bar_bottom_title));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float progressHeight = barHeight;
        float drawPaddingTop = defaultBarHeight;

        // Track and bar are centred vertically; with height 100 and barHeight 6, the bar spans 47
        // to 53.
        float centerY = getHeight() / 2.0f;

        float progressTop = centerY - progressHeight / 2;
        float defaultBarTop = centerY - drawPaddingTop / 2;

        float progressBottom =progressTop + progressHeight;
        float defaultBarBottom = defaultBarTop+drawPaddingTop;

        // 绘制进度条轨道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The track runs from thumbRadius to width - thumbRadius, slightly past the thumb
            // travel of 2 * thumbRadius to width - 2 * thumbRadius.
            canvas.drawRoundRect(thumbRadius,defaultBarTop,getWidth()-thumbRadius,defaultBarBottom,circleRadius,circleRadius,trackPaint);
        } else {
            canvas.drawRect(thumbRadius, defaultBarTop, getWidth()-thumbRadius, defaultBarBottom, trackPaint);
        }

        // 绘制选中区间
        canvas.drawRect(leftThumbX,  progressTop, rightThumbX,  progressBottom, progressPaint);

        // 绘制滑块
        canvas.drawCircle(leftThumbX,  centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(rightThumbX,  centerY, thumbRadius, thumbPaint);

        //绘制滑动尾部指示部分
        float textBaseLine = centerY+thumbRadius*2+thumbRadius;
        drawScaleLabels(canvas, textBaseLine);

        // Both getters already store into these fields, and the results are assigned again here.
        selectedMin = getLeftThumbRangeValue();
        selectedMax = getRightThumbRangeValue();

        // The listener fires on every draw, even when the values have not changed.
        if (seekListener != null) {
            seekListener.onRangeChanged(selectedMin, selectedMax);
        }

        String leftText = selectedMin + unitText;
        String rightText = selectedMax + unitText;

        // Each value text is centred under its thumb by subtracting half its measured width.
        float leftTextX = leftThumbX - textPaint.measureText(leftText) / 2.0f;
        float rightTextX = rightThumbX - textPaint.measureText(rightText) / 2.0f;

        canvas.drawText(leftText, leftTextX, textBaseLine, textPaint);
        canvas.drawText(rightText, rightTextX, textBaseLine, textPaint);

        // Circle labels sit near the top, with radius 1.5 * thumbRadius and a baseline at 1.3
        // times the text size.
        drawCircleLabels(canvas, leftText, rightText, 1.5f*thumbRadius, textPaint.getTextSize()*1.3f);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass puts the thumbs back at both ends, so the selection returns to the
        // full range whenever layout runs.
        leftThumbX = thumbRadius*2;
        dragOffset = (getWidth()/100.0f * paddingPercent);
        rightThumbX = getWidth()-thumbRadius*2.0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value stored in desiredWidth becomes the exact height, while the width follows the
        // parent's spec; barHeight 6, thumbRadius 10 and text size 24 give 100.
        int desiredWidth = (int) (barHeight + thumbRadius * 7 + textPaint.getTextSize());
        int desiredHeight = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, desiredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                // The nearer thumb is chosen, and a tie goes to the right thumb.
                if (Math.abs(downX - rightThumbX) > Math.abs(downX - leftThumbX)) {
                    activeThumb = MODE_LEFT;
                } else {
                    activeThumb = MODE_RIGHT;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeThumb == MODE_RIGHT) {
                    float x = event.getX();
                    // The right thumb follows only when x lies between leftThumbX + dragOffset and
                    // width - 2 * thumbRadius. With width 500, dragOffset 50 and the left thumb at
                    // 20, that range is 70 to 480. Outside it the thumb stays put and the event
                    // goes to super.
                    if ((x - dragOffset) > leftThumbX) {
                        if (x < (getWidth() - (thumbRadius * 2))) {
                            rightThumbX = event.getX();
                            invalidate();
                        } else {
                            return super.onTouchEvent(event);
                        }
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else {
                    float x = event.getX();
                    // Mirror of the right-thumb rule: x must stay more than dragOffset left of the
                    // right thumb and beyond the 2 * thumbRadius start inset.
                    if ((x + dragOffset) < rightThumbX) {
                        if (x > (thumbRadius * 2)) {
                            leftThumbX = event.getX();
                            invalidate();
                        } else {
                            return super.onTouchEvent(event);
                        }
                    } else {
                        return super.onTouchEvent(event);
                    }
                }
                break;
            default:
                break;
        }
        Logger.logMessage(TAG, "onTouchEvent: ");
        // Returning true for ACTION_DOWN is what makes the view receive the following move events.
        return true;
    }

    public void setSeekListener(RangeChangeListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * Receives the min and max after each draw.
     */
    interface RangeChangeListener {
        void onRangeChanged(int minValue, int maxValue);
    }
}
