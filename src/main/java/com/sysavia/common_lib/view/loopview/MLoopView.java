/*
 * A vertically dragged picker column. Items are drawn one row apart around the view's centre and
 * shifted by a drag offset that builds up from touch moves. On release or cancel, the offset is
 * turned into whole rows, added to the selected index and clamped, and then reset to zero. The
 * listener hears only of real changes. setItems and an in-range setSelectedIndex also clear the
 * offset, so the selected item is drawn centred afterwards.
 */
package com.sysavia.common_lib.view.loopview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel column of a picker: shows the column titles of its items, the selected one in the
 * middle row. Dragging moves the wheel; on release it settles on the nearest item and tells the
 * listener.
 */
public class MLoopView extends View {
    /**
     * The wanted height in rows; longer lists are still drawn, but rows beyond the view's edges
     * are skipped or clipped.
     */
    private static final int VISIBLE_ROWS = 5;

    /** What a picker hands its listeners. */
    public interface Item {
    }

    /** The selected option of a column. */
    public interface OptionItem extends Item {
    }

    /** An entry of a column, shown by its column title. */
    public interface LoopItem extends OptionItem {
        String getColumnSubTitle();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MLoopView view, int index);
    }

    private final List<LoopItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    /**
     * Pixels the wheel is dragged away from rest; a positive value moves rows down, bringing
     * earlier items toward the centre.
     */
    private float offset;
    private float lastY;
    private float textSize;
    private OnItemSelectedListener listener;

    public MLoopView(Context context) {
        this(context, null);
    }

    public MLoopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MLoopView);
        textSize = ta.getDimension(R.styleable.MLoopView_awv_textsize, defaultSize);
        ta.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(@Nullable List<? extends LoopItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A new list always starts undragged at its first item, and the listener is not called for
        // this reset.
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public List<LoopItem> getItems() {
        return items;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            offset = 0;
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The selected item, or null for an empty column. */
    @Nullable
    public LoopItem getSelectOriginTitle() {
        // The index is kept inside the list by setItems, setSelectedIndex and settle, so the get
        // cannot go out of range when the list is non-empty.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Each row is 2.2 text heights; for example, a 48px text size gives 105.6px rows.
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows of 105.6px ask for 528px, which resolveSize lets the parent's height spec cap
        // or replace; the width takes whatever the parent's spec offers.
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < items.size(); i++) {
            // Row i sits (i - selectedIndex) rows from the centre, plus the drag; for example,
            // index 3 with selection 1 and no drag is drawn two rows below the centre.
            float y = centerY + (i - selectedIndex) * rowHeight + offset;
            // Rows lying more than one row outside the view are skipped; rows that are partly
            // visible are still drawn and clipped.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            // Highlighting follows whichever row is within half a row of the centre, so during a
            // drag the highlight moves before settle changes selectedIndex.
            boolean selected = Math.abs(y - centerY) < rowHeight / 2;
            paint.setTextSize(selected ? textSize * 1.1f : textSize);
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            String title = items.get(i).getColumnSubTitle();
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y; a null title is drawn as an empty row.
            canvas.drawText(title == null ? "" : title, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move adds only the change since the previous event, with lastY first taken
                // on ACTION_DOWN, so offset holds the total drag since the last settle.
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the selection by the rows dragged and snaps the wheel to it. */
    private void settle() {
        if (items.isEmpty()) {
            offset = 0;
            return;
        }
        // A drag of 130px up with 100px rows gives round(1.3) = 1, which is one item later; a drag
        // of 140px down gives round(-1.4) = -1.
        int moved = Math.round(-offset / rowHeight());
        // Clamping means an overshoot past either end stops at the first or last item; the offset
        // is cleared in every case, so the wheel snaps into place on the next draw.
        int index = Math.max(0, Math.min(items.size() - 1, selectedIndex + moved));
        offset = 0;
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(this, index);
        }
    }
}
