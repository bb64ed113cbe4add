/*
 * Keeps one scroll offset, scrollY, as the value everything else follows. Drawing works out from
 * it which rows to paint and how faded each one is. Touch moves it and keeps it in range, and a
 * Scroller animates it for flings, taps and smooth scrolls. A Runnable posted each frame copies
 * the Scroller's offset into scrollY; when the animation finishes, it snaps to the nearest item
 * and reports a changed position. setCurrentPosition and a non-smooth scrollToPosition skip the
 * animation and report at once.
 */
package com.ixrivex.common_data.view.chooser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.chooser.color.ColorInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items. The item in the middle row is the selected one; dragging or flinging
 * moves the wheel, which always comes to rest on a whole item and then reports it to the
 * OnWheelChangeListener. Rows away from the middle fade from the selected colour to the normal one.
 */
public class WheelPicker<T> extends View {
    /**
     * Rows shown on each side of the middle one, so the measured height holds 2*2+1 = 5 rows, and
     * a row three rows from the middle has faded fully out.
     */
    private static final int HALF_VISIBLE_COUNT = 2;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills the translucent band behind the middle row while showCurtain is set.
     */
    private final Paint curtainPaint = new Paint();
    private final Scroller scroller;
    private final ColorInterpolator colorInterpolator;
    /**
     * Text height plus 16dp of spacing; an offset at rest is a whole multiple of it.
     */
    private final int itemHeight;
    /**
     * Finger travel of 8dp that turns a touch into a drag; a shorter move ending in an up event
     * counts as a tap.
     */
    private final int touchSlop;

    private List<T> dataList = new ArrayList<>();
    private int currentPosition;
    /** Scroll distance in pixels from item 0; currentPosition follows it. */
    private int scrollY;
    private boolean showCurtain = true;
    private OnWheelChangeListener<T> listener;

    /**
     * Obtained at the first touch event and recycled on up or cancel, so each gesture starts with
     * fresh samples.
     */
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    private boolean dragging;

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        itemHeight = (int) (fm.descent - fm.ascent + 16 * density);
        curtainPaint.setColor(0x22FFFFFF);
        colorInterpolator = new ColorInterpolator(Color.BLACK, Color.GRAY);
        scroller = new Scroller(context);
        touchSlop = (int) (8 * density);
    }

    /**
     * A null list becomes an empty one, and the offset is realigned to the kept position only when
     * that position fits the new list; a new layout is requested because the width depends on the
     * longest item text.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        if (!this.dataList.isEmpty() && currentPosition < this.dataList.size()) {
            scrollY = currentPosition * itemHeight;
        }
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Nullable
    public T getCurrentItem() {
        if (dataList.isEmpty()) {
            return null;
        }
        // The position is clamped into the list, so an item is returned whenever the list is not
        // empty.
        return dataList.get(Math.max(0, Math.min(currentPosition, dataList.size() - 1)));
    }

    /**
     * Moves the wheel to the position at once and reports it to the listener.
     */
    public void setCurrentPosition(int position) {
        scrollToPosition(position, false);
    }

    /**
     * A smooth scroll reports the item when the wheel comes to rest; otherwise it is reported at
     * once.
     */
    public void scrollToPosition(int position, boolean smooth) {
        if (dataList.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        // Stops any running animation so its next frame cannot overwrite the offset set here.
        scroller.forceFinished(true);
        if (smooth) {
            // The Scroller runs from the current offset by the distance to the target row; for
            // example, at offset 30 with rows 60 high, position 2 scrolls by 90.
            scroller.startScroll(0, scrollY, 0, position * itemHeight - scrollY);
            animateScroll();
            return;
        }
        scrollY = position * itemHeight;
        currentPosition = position;
        invalidate();
        // Reports even when the position was already current, unlike the end of an animated
        // scroll.
        notifySelected();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedItemTextColor(@ColorInt int color) {
        colorInterpolator.setStartColor(color);
        invalidate();
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    private void notifySelected() {
        if (listener != null && !dataList.isEmpty()) {
            listener.onWheelSelected(dataList.get(currentPosition), currentPosition);
        }
    }

    /**
     * Offset of the last item; 0 for an empty or one-item list.
     */
    private int maxScroll() {
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (T item : dataList) {
            maxText = Math.max(maxText, textPaint.measureText(String.valueOf(item)));
        }
        // One extra itemHeight of width is added beside the widest item text.
        int width = (int) maxText + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * (HALF_VISIBLE_COUNT * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Middle of the area inside the padding, where the selected row is centred.
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        if (showCurtain) {
            canvas.drawRect(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                    centerY + itemHeight / 2f, curtainPaint);
        }
        if (dataList.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's vertical centre sits on the row centre.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int first = scrollY / itemHeight;
        // One extra row on each side covers a partly scrolled wheel, since first is the item at or
        // above the middle.
        for (int i = first - HALF_VISIBLE_COUNT - 1; i <= first + HALF_VISIBLE_COUNT + 1; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight - scrollY;
            // Distance from the middle in units of three rows; for example, a row two rows away
            // gives 2/3, and rows at 1 or beyond are not drawn.
            float distance = Math.abs(itemCenter - centerY) / (itemHeight * (HALF_VISIBLE_COUNT + 1f));
            if (distance >= 1f) {
                continue;
            }
            textPaint.setColor(colorInterpolator.interpolate(distance));
            // Alpha falls from 255 in the middle to 153 two rows away (1 - 2/3 * 0.6 = 0.6).
            textPaint.setAlpha((int) (255 * (1f - distance * 0.6f)));
            canvas.drawText(String.valueOf(dataList.get(i)), centerX, itemCenter + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the touch go to other views.
        if (!isEnabled() || dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the wheel has the
                    // down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up by 30 pixels adds 30 to the offset, showing later items;
                    // the offset stays between 0 and maxScroll.
                    scrollY = Math.max(0, Math.min(maxScroll(), scrollY + (int) (lastTouchY - event.getY())));
                    invalidate();
                }
                // Updated on every move, also before the slop is passed, so a drag starts from the
                // last finger position instead of jumping by the whole slop.
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second; a finger moving up gives a negative value,
                    // which is negated so the offset grows.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    dragging = false;
                    scroller.fling(0, scrollY, 0, -velocity, 0, 0, 0, maxScroll());
                    // The fling ends on a whole item.
                    int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    // For example, with rows 60 high, a fling ending at 170 rounds to row 3 and
                    // ends at 180, then is kept within 0 and maxScroll.
                    scroller.setFinalY(Math.max(0, Math.min(maxScroll(), end)));
                } else {
                    // A tap above or below the middle row moves the wheel by those rows.
                    int centerY = getHeight() / 2;
                    // Measured from the view's half height; for example, a tap 70 pixels below the
                    // middle with rows 60 high rounds to 1 row and selects the next item.
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    // The target counts from the item nearest the current offset and is clamped
                    // into the list.
                    int target = Math.max(0, Math.min(dataList.size() - 1, Math.round(scrollY / (float) itemHeight) + rows));
                    scroller.startScroll(0, scrollY, 0, target * itemHeight - scrollY);
                }
                // Both branches only set up the Scroller; the frame loop applies it and reports
                // the result.
                animateScroll();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest item without a fling.
                settle();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settle() {
        // Rounds to the nearest item; for example, offset 100 with rows 60 high goes to item 2 at
        // 120.
        int position = Math.max(0, Math.min(dataList.size() - 1, Math.round(scrollY / (float) itemHeight)));
        scroller.startScroll(0, scrollY, 0, position * itemHeight - scrollY);
        animateScroll();
    }

    /** Steps a running fling or settle once a frame until it comes to rest. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // False when no animation is running, so the loop ends without posting itself again.
            if (scroller.computeScrollOffset()) {
                scrollY = scroller.getCurrY();
                invalidate();
                if (scroller.isFinished()) {
                    onScrollEnd();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    private void animateScroll() {
        // Removing a pending step first keeps a single frame loop running for the wheel.
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    private void onScrollEnd() {
        int position = Math.max(0, Math.min(dataList.size() - 1, Math.round(scrollY / (float) itemHeight)));
        // Snaps the offset exactly onto the row, since the animation may stop between rows.
        scrollY = position * itemHeight;
        // The listener hears only of a change of position, so a scroll that comes back to the same
        // item reports nothing.
        if (position != currentPosition) {
            currentPosition = position;
            notifySelected();
        }
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
