/*
 * Shows a stack of cards in which the last child is the top card, and lets the user drag it with a
 * ViewDragHelper. On release the card either slides back to its slot or is recycled: the view
 * moves to the bottom of the stack and is rebound with the next queued item from the nested
 * CardAdapter. That adapter gets views and data through a CardActionListener and asks for more
 * data when its queue runs low. onMeasure narrows each card by its depth and onLayout raises
 * higher-indexed cards. The touch handlers pass vertical drags and allowed horizontal drags to the
 * drag helper, and also forward every event to the top card.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;

public class SwipeCardView extends ViewGroup {
    private static final String LOG_TAG = "SwipeCards";

    private static final int MAX_ROTATION = 60;

    private static final float ALPHA_FACTOR = 0.5f;

    private int centerX;
    private int centerY;
    private PagingHelper pagingHelper;

    /**
     * Base step for the vertical stagger; onLayout and restoreCard scale it by 0.3·i², so at 10px
     * it raises index 2 by 12px and index 3 by 27px.
     */
    private int cardOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            5, getResources().getDisplayMetrics());

    @IntDef({SwipeMode.MODE_ONE, SwipeMode.MODE_TWO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwipeMode {
        int MODE_ONE = 1;
        int MODE_TWO = 2;

    }

    public SwipeCardView(Context context) {
        this(context, null);
    }

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Must stay declared before dragHelper: instance fields initialise in source order, so placing
     * it after would hand null to ViewDragHelper.create.
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return true;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int semiFrameHeight = changedView.getHeight() / 2;
            top = top + semiFrameHeight;
            float ratioCenter = (float) (top - centerY) / getHeight();

            Logger.logMessage(LOG_TAG, "onViewPositionChanged: " + (top - centerY) + " -- " + ratioCenter
                    + " __ " + ratioCenter * MAX_ROTATION);
            changedView.setAlpha(1 - Math.abs(ratioCenter) * ALPHA_FACTOR);

        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return top;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return left;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xVel, float yVel) {
            int left = releasedChild.getLeft();
            int right = releasedChild.getRight();
            int top = releasedChild.getTop();
            int bottom = releasedChild.getBottom();
            //discard
            boolean topDiscard = top > centerY * 0.7f || yVel >= FLING_VELOCITY;
            boolean bottomDiscard = bottom < centerY * 1.25f || yVel <= -FLING_VELOCITY;
            if (topDiscard) {
                recycleView(releasedChild);
            } else if (bottomDiscard) {
                recycleView(releasedChild);
            } else {
                restoreCard(releasedChild);
            }
        }
    };


    private void slideOutTop(View releasedChild) {
        int top = -getHeight();
        dragHelper.smoothSlideViewTo(releasedChild, 0, top);
        invalidate();
    }

    /**
     * Recomputes the slot that onLayout gives this child index, so the settle animation ends where
     * the next layout would place the card anyway.
     */
    private void restoreCard(View releasedChild) {
        int left = centerX - releasedChild.getWidth() / 2;
        int cardIndex = indexOfChild(releasedChild);
        int top = (int) (centerY - releasedChild.getMeasuredHeight() / 2 - cardOffset * (cardIndex * cardIndex) * 0.3f);

        dragHelper.smoothSlideViewTo(releasedChild, left, top);
        invalidate();
    }

    private void slideOutBottom(View releasedChild) {
        int top = getHeight();
        dragHelper.smoothSlideViewTo(releasedChild, 0, top);
        invalidate();
    }

    private void slideOutLeft(View releasedChild) {
        int left = -getWidth();
        dragHelper.smoothSlideViewTo(releasedChild, left, 0);
        invalidate();
    }

    private void slideOutRight(View releasedChild) {
        int left = getWidth() + releasedChild.getHeight();
        int top = releasedChild.getTop();
        dragHelper.smoothSlideViewTo(releasedChild, left, top);
        invalidate();
    }

    private ViewDragHelper dragHelper = ViewDragHelper.create(this, dragCallback);
    private CardAdapter cardAdapter = new SwipeCardView.CardAdapter<>(this);


    public void loadMore() {
        cardAdapter.loadMore();
    }

    /**
     * Reinserting at index 0 puts the card at the bottom of the stack, so the card beneath becomes
     * the new top. The in-layout add and remove skip per-call layout requests, and the one
     * requestLayout afterwards re-measures widths and offsets for the shifted indices. Alpha is
     * reset to undo the drag fade. If the adapter queue is empty, the view keeps its previous
     * content.
     */
    private void recycleView(View v) {
        //回收卡片顺序决定展示顺序
        removeViewInLayout(v);
        v.setAlpha(1f);
        cardAdapter.rebindView(v);
        addViewInLayout(v, 0, v.getLayoutParams());
        requestLayout();
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(false)) {
            invalidate();
        }
    }

    /**
     * Created on first call from the adapter's page size of 10; the same instance is returned
     * afterwards.
     */
    public PagingHelper getPagingHelper() {
        if (pagingHelper == null) {
            pagingHelper = new PagingHelper(cardAdapter.pageSize);
        }
        return pagingHelper;
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        Logger.logMessage(LOG_TAG, "measureChildren: " + measureWidth);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            child.setRotation(0);
            int scaleW = count - i;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.width = measureWidth - (scaleW + 1) * getResources().getDimensionPixelSize(R.dimen.common_margin);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = centerX - child.getMeasuredWidth() / 2;
            int top = (int) (centerY - child.getMeasuredHeight() / 2 - cardOffset * (i * i) * 0.3f);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //优先处理最顶层卡片
        View topChild = null;
        if (getChildCount() > 0) {
            topChild = getChildAt(getChildCount() - 1);
        }
        switch (event.getAction()) {
            // Release is always passed on so onViewReleased can recycle or restore the card.
            case MotionEvent.ACTION_UP:
                dragHelper.processTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates measured from ACTION_DOWN, so they are unaffected by the
                // offsetLocation applied further down.
                float dX = event.getRawX() - downX;
                float dY = event.getRawY() - downY;
                //上下拖动
                if (Math.abs(dY) > Math.abs(dX) * 3) {
                    dragHelper.processTouchEvent(event);
                    return true;
                } else {
                    // left right
                    if (topChild instanceof SwipeGuard && ((SwipeGuard) topChild).canSwipe(dX > 0 ? SwipeMode.MODE_ONE : SwipeMode.MODE_TWO)) {
                        dragHelper.processTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Stores the gesture start that the move branch measures against.
                downX = event.getRawX();
                downY = event.getRawY();
                dragHelper.processTouchEvent(event);
                break;
        }
        if (topChild != null) {
            // forward the event to the top card in its own coordinates
            event.offsetLocation(-topChild.getLeft(), -topChild.getTop());
            topChild.dispatchTouchEvent(event);
        }

        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    private float downX;
    private float downY;

    interface CardListener {
        void onCardSwiped(View cardView);

        void onAllCardsSwiped();
    }


    /**
     * Keeps a FIFO queue of items. Up to maxVisible cards are shown, and more data is requested
     * once fewer than loadThreshold items remain queued.
     */
    public static class CardAdapter<V extends View, M> {
        int cursor = 0;
        int loadThreshold = 5;
        int pageSize = 10;
        int maxVisible = 4;
        private SwipeCardView cardView;
        private LinkedList<M> data;


        public CardAdapter(SwipeCardView swipeCardView) {
            this.cardView = swipeCardView;
            data = new LinkedList<>();
        }


        public interface CardActionListener<V extends View, M> {
            V createView();

            void bindData(V view, M data);

            void attachAdapter(CardAdapter<V, M> swipeCardAdapter);

            void requestData(boolean next, CardAdapter<V, M> arrayAdapter);
        }

        /**
         * pop() takes the queue head and throws on an empty list, so callers bound their loops by
         * the queue size. addView appends, making the new card the top.
         */
        private void addOneCard(LinkedList<M> datas) {
            M pop = datas.pop();
            if (pop != null) {
                V v = listener.createView();
                listener.bindData(v, pop);
                cardView.addView(v);
            }
        }

        private void fillCards(LinkedList<M> data) {
            // An empty stack takes up to maxVisible items off the queue. A partial stack is topped
            // up by taking further items off the queue. addView appends, so
            // new cards go on top.
            int viewCount = cardView.getChildCount();
            if (viewCount == 0) {
                // Without a listener no views are created, and queued items wait for a later
                // addData.
                if (listener != null) {
                    int tempSize = data.size();
                    if (tempSize < maxVisible) {
                        for (int i = 0; i < tempSize; i++) {
                            addOneCard(data);
                        }
                    } else {
                        for (int i = 0; i < maxVisible; i++) {
                            addOneCard(data);
                        }
                    }
                }
            } else {
                if (viewCount < maxVisible) {
                    // Example: 3 cards shown, maxVisible 4 and 10 queued adds exactly 1 card.
                    int more = Math.min(maxVisible - viewCount, data.size());
                    for (int i = 0; i < more; i++) {
                        addOneCard(data);
                    }
                }

            }
        }


        /**
         * Each recycle consumes one queued item. When fewer than 5 remain after the pop,
         * requestData(false) runs, and it runs again on every later recycle until the queue
         * refills. For example, 5 queued becomes 4 and triggers a request.
         */
        public void rebindView(V view) {
            if (data.isEmpty()) {
                Logger.logMessage(LOG_TAG, "bindView: ");
                return;
            }
            M pop = data.pop();
            if (listener != null && pop != null)
                listener.bindData(view, pop);
            if (data.size() < loadThreshold && listener != null) {
                listener.requestData(false, this);
            }
        }


        public boolean hasData() {
            return data != null && data.size() != 0;
        }

        /**
         * Explicit request with next=true; it does nothing until a listener is set.
         */
        public void loadMore() {
            if (listener != null)
                listener.requestData(true, this);
        }

        /**
         * Appends to the queue, then tops the stack up to maxVisible. A null or empty list is only
         * logged.
         */
        public void addData(List<M> data) {
            if (data != null && data.size() != 0) {
                this.data.addAll(data);
                fillCards(this.data);
            } else {
                Logger.logDebug(LOG_TAG, "load: size 0");
            }
        }

        private CardActionListener<V, M> listener;

        public void setListener(CardActionListener<V, M> listener) {
            this.listener = listener;
        }
    }

    /**
     * Must be set before the first addData, otherwise fillCards creates no views.
     */
    public <V extends View, M> void setActionListener(CardAdapter.CardActionListener<V, M> actionListener) {
        cardAdapter.setListener(actionListener);
    }

    /**
     * for horizontal direction swipe
     * from left to right mode = {@link SwipeMode#MODE_ONE}
     */
    public interface SwipeGuard {
        boolean canSwipe(@SwipeMode int mode);
    }

    /**
     * 2500dp converted to pixels and compared with ViewDragHelper's release velocity in px per
     * second.
     */
    private final int FLING_VELOCITY = AppUtils.dp2px(2500);
}
