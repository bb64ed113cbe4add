// Stand-in for the Agora LrcView (io.agora.lrcview, JitPack only): karaoke lyrics; a view that draws the lyric line at the current time, centred; no scrolling or highlight animation.
package io.agora.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import io.agora.lrcview.bean.LrcData;

/**
 * Drawing picks the last line whose start is not after the current time and centres it; before the
 * first line, nothing shows. Touch is not handled here, so the drag flag is only stored and the
 * action listener is never called.
 */
public class LrcView extends View {

    public interface OnActionListener {
        void onProgressChanged(long time);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LrcData lrcData;
    private long totalDuration;
    private long time;
    private boolean enableDrag = true;
    private OnActionListener actionListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    /** Dragging is not offered here, so the view is never in a drag. */
    public boolean isInDrag() {
        return false;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public LrcData getLrcData() {
        return lrcData;
    }

    public void setLrcData(LrcData lrcData) {
        this.lrcData = lrcData;
        invalidate();
    }

    public void updateTime(long time) {
        this.time = time;
        invalidate();
    }

    public void updateTimeAnim(long time) {
        updateTime(time);
    }

    public void resetData() {
        lrcData = null;
        time = 0;
        invalidate();
    }

    public void reset() {
        resetData();
        totalDuration = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = currentLine();
        if (text != null) {
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }

    private String currentLine() {
        if (lrcData == null) {
            return null;
        }
        String text = null;
        for (LrcData.Line line : lrcData.lines) {
            if (line.start > time) {
                break;
            }
            text = line.text;
        }
        return text;
    }
}
