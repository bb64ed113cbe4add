/*
 * Turns touches on a RecyclerView into row callbacks without consuming them. onInterceptTouchEvent
 * feeds each event to a GestureDetector and always returns false, so the list still scrolls and
 * rows keep their own touches. A tap or long press found by the detector goes to dispatch, which
 * finds the row under the finger and its adapter position. A long press goes to onItemLongClick. A
 * tap goes to the first visible registered child under the finger, or else to onItemClick.
 */
package com.lordalix.cn.chat.input.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordalix.cn.net.msg.list.base.BaseRecyclerAdapter;
import com.lordalix.cn.net.msg.list.holder.ItemViewHolder;

/**
 * Touch listener of a message list: any touch of the list is reported first, then a tap or long
 * press on a row, or a tap on one of the row's registered child views.
 */
public abstract class MessageItemTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onListTouched();

    public abstract void onItemClick(BaseRecyclerAdapter listAdapter, View view, int position);

    public abstract void onItemLongClick(BaseRecyclerAdapter listAdapter, View view, int position);

    public abstract void onItemChildClick(BaseRecyclerAdapter listAdapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector is made on first use and remade when events arrive from another
        // RecyclerView, so dispatch always searches the list that delivered them.
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatch(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        // Fires on every finger down, before the detector has decided whether the touch becomes a
        // tap.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onListTouched();
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void dispatch(MotionEvent event, boolean longPress) {
        View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Rows are ignored unless the list's adapter is a BaseRecyclerAdapter, because the
        // callbacks take one.
        if (row == null || !(recyclerView.getAdapter() instanceof BaseRecyclerAdapter)) {
            return;
        }
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        // A row that is being removed or not yet bound has no position and is skipped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (longPress) {
            onItemLongClick(adapter, row, position);
            return;
        }
        if (holder instanceof ItemViewHolder) {
            // Child ids are tried in the order the holder returns them. The first hit wins, and
            // then no row click is sent.
            for (int id : ((ItemViewHolder) holder).getChildClickViewIds()) {
                View child = row.findViewById(id);
                // isShown rules out hidden children, which can still have bounds under the tap.
                if (child != null && child.isShown() && isUnder(child, event)) {
                    onItemChildClick(adapter, child, position);
                    return;
                }
            }
        }
        onItemClick(adapter, row, position);
    }

    /**
     * Compares raw screen coordinates with the child's screen rectangle, where the left and top
     * edges are inclusive. A child at screen x 100 with width 50 takes raw x from 100 up to, but
     * not including, 150.
     */
    private static boolean isUnder(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /**
     * Left empty: interception never returns true, so RecyclerView does not send this listener the
     * following events.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
