/*
 * Shows a carousel of caller-built views in a square pager, with a row of dots drawn over its
 * bottom edge. setData wraps a data list in a BannerPagerAdapter that keeps one cached view per
 * item and maps the pager's many virtual pages onto them by modulo. It starts near the middle page
 * so the user can swipe both ways, and a page-change listener passes the real index to the
 * indicator. Auto-play runs a one-thread scheduler that posts a message at a fixed rate to a
 * main-looper Handler, which moves one page unless a touch is active or a tick is flagged to be
 * skipped. startAutoPlay refuses to run until setData has succeeded, and onStart2 stops the
 * scheduler and drops both child views.
 */
package com.ixrivex.common_data.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * 类似banner 的叠加的view
 */
public class BannerView extends ViewGroup implements PageLifecycle.StartListener {
    private static final String TAG = "BannerView";

    private ViewPager viewPager;
    private IndicatorView2 indicator;
    private BannerPagerAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the clear/addAll in setData and
     * updateData also changes the adapter's data.
     */
    private List<Object> dataList;
    /**
     * Replaced on each startAutoPlay after the previous one is shut down, so only one timer posts
     * ticks at a time.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Page index chosen by the adapter in setData; normalizePosition also jumps back to it when a
     * step leaves the adapter's range.
     */
    private int startPosition;
    /**
     * 是否初始化完成
     */
    private boolean initialized = false;
    /**
     * 是否被触摸
     */
    private boolean touching = false;
    /**
     * 跳过下一次的更新
     */
    private boolean skipNextTick = false;
    /**
     * 反向执行下一张
     */
    private boolean reverse = false;
    /**
     * 定时轮播
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // While a finger is down, every tick is turned into a skip. The touch listener also
            // sets skipNextTick on release, so the first tick after lifting does nothing and the
            // user gets at least one full period before the pager moves.
            if (touching) {
                skipNextTick = true;
                return;
            }
            if (skipNextTick) {
                skipNextTick = false;
                return;
            }
            if (viewPager == null) {
                Logger.logFile(TAG, "handleMessage: viewPager == null");
                return;
            }
            // With reverse set, each tick steps back one page instead of forward.
            if (reverse) {
                int position = viewPager.getCurrentItem() - 1;
                int newPosition = normalizePosition(position);
                viewPager.setCurrentItem(newPosition);
            } else {
                int position = viewPager.getCurrentItem() + 1;
                int newPosition = normalizePosition(position);
                viewPager.setCurrentItem(newPosition);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * Positions outside 0..getCount()-1 snap to startPosition. With one item, getCount is 1 and
     * startPosition is 0, so stepping to 1 (or -1 when reversed) lands on page 0 again. With
     * Integer.MAX_VALUE pages this only happens at the far ends.
     */
    private int normalizePosition(int position) {
        if (viewPager == null) {
            Logger.logFile(TAG, "handleMessage: viewPager == null");
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            if (position > adapter.getCount() - 1 || position < 0) {
                return startPosition;
            }
        }
        return position;
    }


    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The indicator is added after the pager, so it has the higher child index and is drawn on top
     * of it.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewPager = new ViewPager(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);

        dataList = new ArrayList<>();

        indicator = new IndicatorView2(context);
        ViewGroup.LayoutParams indicatorParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(indicatorParams);
        addView(indicator);
    }

    /**
     * Inner class so it can use the outer view's resources; it draws count dots centred across its
     * width.
     */
    class IndicatorView2 extends View {
        private static final String TAG = "IndicatorView";
        private int count;
        private int scaleDotRadius;
        private int dotRadius;
        private int dotGap;
        private int currentIndex;
        private int normalColor;
        private int selectedColor;
        private int contentWidth;
        private @DrawableRes
        int drawableRes;
        private Paint paint;
        private boolean scaleDot;

        /**
         * Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 6dp at
         * density 2.0 gives 12.
         */
        private int dpToPx(int dp) {
            return (int) (getResources().
                    getDisplayMetrics().density * dp + 0.5f);
        }

        public IndicatorView2(Context context) {
            this(context, null);
        }

        /**
         * An index of -1 (the initial value) highlights no dot.
         */
        public void setCurrentIndex(int index) {
            this.currentIndex = index;
            invalidate();
        }

        public void setScaleDot(boolean change) {
            this.scaleDot = change;
            invalidate();
        }

        /**
         * No invalidate here; onDraw sets the paint colour for every dot, so the new colours show
         * on the next draw.
         */
        public void setColors(@ColorInt int normalColor, @ColorInt int selectedColor) {
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            paint.setColor(normalColor);
        }

        public void setDrawableRes(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
        }

        /**
         * requestLayout makes onLayout run again, which recomputes contentWidth for the new count.
         */
        public void setCount(int count) {
            this.count = count;
            requestLayout();
        }

        public IndicatorView2(Context context, AttributeSet attrs) {
            super(context, attrs);
            dotRadius = dpToPx(6);
            dotGap = dpToPx(3);
            // Example at density 2: dotRadius 12, dotGap 6, so the grow amount is 6 / 4 = 1 px.
            scaleDotRadius = dotGap / 4;
            currentIndex = -1;
            normalColor = Color.LTGRAY;
            selectedColor = Color.WHITE;
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(normalColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // dotRadius is used as a diameter, so each circle has radius dotRadius/2. Dot i is
            // centred at start + (i+1)*(dotGap+r) + i*r. At density 2 with 3 dots in a 300px view:
            // contentWidth 60, start 120, r 6, centres 132, 150, 168.
            int start = (getWidth() - this.contentWidth) / 2;
            int baseRadius = this.dotRadius / 2;
            int centerY = getHeight() / 2;
            int accPosition = 0;

            for (int i = 0; i < count; i++) {
                int offsetX = start + (i + 1) * (dotGap + baseRadius) + accPosition;
                if (i == currentIndex) {
                    paint.setColor(selectedColor);
                    canvas.drawCircle(offsetX, centerY, baseRadius + (scaleDot ? scaleDotRadius : 0), paint);
                } else {
                    paint.setColor(normalColor);
                    canvas.drawCircle(offsetX, centerY, baseRadius, paint);
                }
                accPosition+= baseRadius;
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The width of the whole dot row, used by onDraw to centre it. It is only refreshed
            // here, so a count change needs a layout pass.
            contentWidth = dotRadius * count + dotGap * (count + 1);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height is forced to twice dotRadius, e.g. 24px at density 2; the given height spec
            // is ignored.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dotRadius * 2, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Does nothing before setData has created an adapter. Views are created only for indices
     * beyond the cached ones; existing views are kept and rebound when their pages are
     * instantiated. If the list shrinks, surplus cached views are simply never reached, because
     * toRealPosition uses the new size.
     */
    public <M> void updateData(List<M> ds) {
        if (ds == null){
            return;
        }
        if (adapter == null){
            return;
        }
        dataList.clear();
        dataList.addAll(ds);
        for (int i = adapter.views.size(); i < dataList.size(); i++) {
            adapter.views.add(adapter.binder.createView(getContext(), i, dataList.get(i)));
        }
        adapter.notifyDataSetChanged();
        if (indicator != null) {
            indicator.setCount(dataList.size());
        }
    }

    /**
     * Items implementing this are the only ones hasViewType can match.
     */
    public interface TypedItem {
        int getViewType();

        void setViewType(int viewType);
    }

    public boolean hasViewType(int viewType) {
        if (adapter != null) {
            return adapter.hasViewType(viewType);
        }
        return false;
    }

    /**
     * 支持字符串轮播图
     */
    public <V extends View> void setStringData(List<String> ds, ViewBinder<V, String> binder) {
        setData(ds, binder);
    }

    /**
     * Builds a fresh adapter on every call. Any exception, including a null list failing in
     * addAll, is caught and leaves initialized false, so auto-play will not start.
     */
    public <V extends View, M> void setData(List<M> ds, ViewBinder<V, M> binder) {
        if (viewPager == null) {
            Logger.logFile(TAG, "setData: viewPager == null");
            return;
        }
        try {
            dataList.clear();
            dataList.addAll(ds);
            adapter = new BannerPagerAdapter(this.dataList, binder);
            viewPager.setAdapter(adapter);
            startPosition = adapter.getStartPosition();
            viewPager.setCurrentItem(startPosition);

            // Clearing first stops repeated setData calls from stacking listeners that each still
            // hold the adapter they were created with.
            viewPager.clearOnPageChangeListeners();
            indicator.setCount(dataList.size());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    int realPostion = adapter.toRealPosition(position);
                    if (indicator != null) {
                        indicator.setCurrentIndex(realPostion);
                    }
                }
            });
            // The listener is attached after the setCurrentItem call above, so the first highlight
            // is set here directly. For example, with 4 items startPosition 1073741820 maps to dot
            // 0.
            int realPostion = adapter.toRealPosition(startPosition);
            if (indicator != null) {
                indicator.setCurrentIndex(realPostion);
            }
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }


    /**
     * Only starts with two or more items: it enlarges the selected dot, ticks every 2500ms, pauses
     * on touch and moves forward.
     */
    public void startDefaultAutoPlay() {
        if (dataList.size() > 1) {
            setIndicatorScaleDot(true);
            startAutoPlay(2500, true, false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void startAutoPlay(long delayMillis, boolean pauseTouch, boolean reverse) {
        if (!initialized) {
            Logger.logDebugTag(TAG, "startAutoPlay: not init");
            return;
        }
        this.reverse = reverse;
        // Stops the earlier timer so two schedulers never post ticks together.
        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
        }

        this.scheduler = new ScheduledThreadPoolExecutor(1);
        this.scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The timer thread only posts a message; the page change itself runs on the main
                // thread inside the Handler.
                handler.sendEmptyMessage(0);
            }
        }, delayMillis, delayMillis, TimeUnit.MILLISECONDS);
        if (viewPager == null) {
            Logger.logFile(TAG, "startAutoPlay: viewPager == null");
            return;
        }
        if (pauseTouch) {
            // Returning false leaves the event for the pager, so swiping still works while touches
            // are being tracked.
            viewPager.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_POINTER_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            touching = false;
                            skipNextTick = true;
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            touching = true;
                            break;
                    }
                    return false;
                }
            });
        } else {
            viewPager.setOnTouchListener(null);
        }
    }

    public void setIndicatorVisStatus(boolean visible) {
        if (indicator != null) {
            indicator.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setIndicatorScaleDot(boolean change) {
        if (indicator != null) {
            indicator.setScaleDot(change);
        }
    }

    public void addItem(Object m) {
        if (adapter != null) {
            adapter.addItem(m);
            if (indicator != null) {
                indicator.setCount(dataList.size());
            }
        }
    }

    /**
     * After this, viewPager and indicator are null: the Handler ignores ticks, setData logs and
     * returns, and the indicator setters do nothing. removeAllViews detaches both children.
     */
    @Override
    public void onStart2() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = null;
        removeAllViews();
        {
            this.viewPager = null;
        }
        {
            indicator = null;
        }
    }

    /**
     * The pager gets a width-by-width square at the top. The indicator gets its measured size
     * along the bottom edge, inside that square's lower area.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof IndicatorView2)) {
                child.layout(0, 0, getWidth(), getWidth());
            } else {
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                child.layout(0, getHeight() - h, w, getHeight());
            }
        }
    }

    /**
     * The height becomes width plus indicator height, e.g. 1080 + 36 at density 3. The indicator's
     * height is read before measureChildren runs, so it comes from the preceding pass (0 on the
     * very first). Children get the width spec for both dimensions, but the indicator replaces its
     * height.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (indicator != null) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width + indicator.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * createView runs once per data index to fill the cache; bindView runs each time a page
     * showing that index is instantiated.
     */
    public interface ViewBinder<V extends View, M> {
        V createView(Context context, int position, M m);

        void bindView(V view, int position, M m);
    }

    /**
     * Keeps one view per data index and reuses it for every virtual page that maps to that index.
     */
    class BannerPagerAdapter<V extends View, M> extends PagerAdapter {
        private List<Object> dataList;
        private List<V> views;
        private BannerView.ViewBinder<V, M> binder;

        /**
         * All views are created at construction, in data order, so views.get(i) matches
         * dataList.get(i).
         */
        public BannerPagerAdapter(List<Object> dataList, BannerView.ViewBinder<V, M> binder) {
            this.dataList = dataList;
            this.binder = binder;
            this.views = new ArrayList();
            for (int i = 0; i < dataList.size(); i++) {
                M m = (M) dataList.get(i);
                views.add(binder.createView(BannerView.this.getContext(), i, m));
            }
        }

        /**
         * The new view's position is the last index, getDataSize() - 1, after the item has been
         * appended to the shared list.
         */
        public void addItem(M m) {
            if (dataList != null) {
                dataList.add(m);
                V view = binder.createView(BannerView.this.getContext(), getDataSize() - 1, m);
                views.add(view);
                notifyDataSetChanged();
            }
            Logger.logFile(TAG, "addCacheView: ");
        }

        public boolean hasViewType(int viewType) {
            if (dataList != null) {
                Iterator<Object> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next instanceof BannerView.TypedItem) {
                        if (((BannerView.TypedItem) next).getViewType() == viewType) {
                            return true;
                        }
                    }

                }
            }
            return false;
        }

        public int getDataSize() {
            return dataList.size();
        }

        /**
         * Maps a virtual page to a data index. With an empty list the modulo throws
         * ArithmeticException, which is caught and returns 0.
         */
        public int toRealPosition(int position) {
            try {
                return position % dataList.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }


        /**
         * Takes the middle of the page range and aligns it down to a multiple of the data size so
         * it maps to item 0. With 4 items: 2147483647 >> 1 = 1073741823, remainder 3, start
         * 1073741820.
         */
        public int getStartPosition() {
            int start = getCount() >> 1;
            int offset = toRealPosition(start);

            return start - offset;
        }

        /**
         * Views are only removed while the container holds more than two children; otherwise they
         * stay attached, and instantiateItem detaches them before adding them again.
         */
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (container.getChildCount() > 2) {
                View view = (View) object;
                container.removeView(view);
            }
        }

        public int getCount() {

            // Two or more items report Integer.MAX_VALUE pages, so the pager behaves as an endless
            // loop; a single item gives one page and cannot be swiped past; no items give no pages.
            if (getDataSize() == 0) {
                return 0;
            }
            return getDataSize() != 1 ? Integer.MAX_VALUE : 1;
        }

        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cached view is rebound on every instantiation, and a binder failure is only
            // logged. The view is then removed from any current parent first, because addView
            // throws IllegalStateException for a child that already has one.
            V v = null;
            if (binder != null) {
                int realPosition = toRealPosition(position);
                v = views.get(realPosition);
                try {
                    M m = (M) dataList.get(realPosition);
                    binder.bindView(v, realPosition, m);
                } catch (Exception e) {
                    Logger.logWarn(TAG,"instantiateItem: ", e);
                }
            }

            if (v == null) {
                return super.instantiateItem(container, position);
            } else {
                ViewParent parentView = v.getParent();
                if (parentView != null) {
                    ((ViewGroup) parentView).removeView(v);
                }

                container.addView(v);
                return v;
            }
        }

        /**
         * instantiateItem returns the view itself as the page key, so identity comparison is
         * enough.
         */
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Pairs an int type tag with a value; setValue returns this so create can build and fill it in
     * one expression.
     */
    static class TypedValue2<T> {
        private int type;
        private T value;

        private TypedValue2(int type) {
            this.type = type;
        }

        public static <T> TypedValue2<T> create(Class<T> clazz, int type, T value) {
            return (new TypedValue2<T>(type)).setValue(value);
        }

        public int getType() {
            return this.type;
        }

        public T getValue() {
            return this.value;
        }

        public TypedValue2<T> setValue(T value) {
            this.value = value;
            return this;
        }
    }

    static <T> TypedValue2<T> createTypedValue(Class<T> clazz, int type, T value) {
        return TypedValue2.create(clazz, type, value);
    }

    /**
     * Copies into an ArrayList because Arrays.asList returns a fixed-size list that cannot be
     * added to.
     */
    static <T> List<TypedValue2<T>> listOf(TypedValue2<T>... vs) {
        List<TypedValue2<T>> typedValues = Arrays.asList(vs);
        ArrayList<TypedValue2<T>> list = new ArrayList<>(typedValues);
        return list;
    }
}
