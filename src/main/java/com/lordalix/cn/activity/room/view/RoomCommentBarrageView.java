/*
 * Plays comments as a barrage that scrolls right to left in rows. Added data waits in pendingData
 * until start() fills rowYQueue with the free row tops and startPlay() launches one item per free
 * row. Each item takes a row and slides from the right screen edge to just past the left one. Once
 * its tail is minGap clear of the right edge, it hands the row back through rowStateListener,
 * which launches the next pending item into that row. Finished items leave the layout and wait in
 * idleItems for reuse; string icons and backgrounds load on workerExecutor and are redrawn when
 * ready.
 */
package com.lordalix.cn.activity.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrivex.common_data.utils.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 从右向左滚动的弹幕容器，按行分配弹幕
 */
public class RoomCommentBarrageView extends ViewGroup {
    private static final String TAG = "Barrage1View";
    /**
     * Width in pixels from the display metrics, read once in the constructor; every item starts at
     * this x, and its row is freed relative to it.
     */
    private int screenWidth; //屏幕宽度
    /**
     * Two fixed workers with an unbounded queue. String icons and backgrounds are loaded here
     * because the blocking Glide get() below would stall the UI thread. They are shut down when
     * the view is detached, and a new pool is made if it is attached again.
     */
    private ExecutorService workerExecutor = new ThreadPoolExecutor(2, 2,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    /**
     * Items whose animation ended and that were removed from the layout; obtainItem() reuses them
     * before making new ones.
     */
    private ConcurrentLinkedQueue<BarrageItemView> idleItems = new ConcurrentLinkedQueue<>();
    /**
     * Items currently animating; play() returns early for an item already here, so one view never
     * runs two animations at once.
     */
    private ConcurrentLinkedQueue<BarrageItemView> playingItems = new ConcurrentLinkedQueue<>();
    /**
     * Data waiting for a free row, in the order added; the add methods only queue it and do not
     * start playback on their own.
     */
    private ConcurrentLinkedQueue<BarrageData> pendingData = new ConcurrentLinkedQueue<>();

    /**
     * Top y of each row free for a new item; getBelongRowY() takes rows and onRowAvailable() puts
     * them back, so the same float values circulate.
     */
    private ConcurrentLinkedQueue<Float> rowYQueue = new ConcurrentLinkedQueue<>();

    private BarrageStyle barrageStyle;

    private int containerHeight = 0;//容器高度

    /**
     * Row handler passed to every play() call: an occupied row is only logged, while a freed row
     * is queued again and startPlay() runs so a pending item can use it at once.
     */
    RowStateListener rowStateListener = new RowStateListener() {

        @Override
        public void onRowOccupied(float rowY) {
            Logger.logFile(TAG, "rowNoState() called with: rowY = [" + rowY + "]");
        }

        @Override
        public void onRowAvailable(float rowY) {
            Logger.logFile(TAG, "rowOkState() called with: rowY = [" + rowY + "]");
            rowYQueue.add(rowY);
            startPlay();
        }
    };

    public RoomCommentBarrageView(Context context) {
        this(context, null);
    }

    public RoomCommentBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * barrageStyle's sizes come from this view's display metrics through dpToPx() and spToPx(), so
     * it is built only after super().
     */
    public RoomCommentBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        barrageStyle = new BarrageStyle();
    }

    //弹幕动画样式
    class BarrageStyle {
        /**
         * All sizes are pixels converted from dp or sp; at density 3 they are rowGap 24, rowHeight
         * 90 and textSize 45, giving a stride of 114. rowGap also serves as each item's padding,
         * and rowHeight as its icon size.
         */
        int rowGap = dpToPx(8);
        int rowHeight = dpToPx(30);

        int textSize = spToPx(15);
        int textPadding = dpToPx(15);

        /**
         * Time in ms for one item to travel from screenWidth to minus its own width; the time is
         * fixed whatever the width, so wider items move faster.
         */
        int animDuration = 15 * 1000;
        int intervalMs = 1000;

        /**
         * Distance the tail of an item must be left of the right screen edge before its row is
         * offered to the next item.
         */
        int minGap = dpToPx(20);

        /**
         * The vertical space of one item: an item measures its icon size plus one padding (rowGap)
         * tall when the icon is at least as tall as the text, e.g. 90 + 24 = 114.
         */
        int getRowStride() {
            return rowHeight + rowGap;
        }
    }

    /**
     * One comment line: an optional icon, then the name and content, drawn over a pill-shaped
     * background bitmap. onMeasure() sizes it from its bound data, and play() animates it across
     * the screen. Instances are recycled, so per-item state is reset in bindData() or overwritten
     * during measure and layout.
     */
    class BarrageItemView extends View {
        private BarrageData data;
        private BarrageStyle style;
        /**
         * Name and content widths, each including one padding; set in onMeasure() and used in
         * onDraw() to place the content right after the name.
         */
        private float firstTextWidth;
        private float secondTextWidth; //第一与第二个文字宽度

        private final int iconSize;
        private final int textSize;

        private final int padding;
        /**
         * Space before the name: the icon width when an icon is set, otherwise one padding.
         */
        private int iconOffset;

        private final TextPaint textPaint;

        /**
         * Square bitmap, rowHeight pixels on a side, that holds the current icon; onDraw() copies
         * it onto the item.
         */
        private final Canvas iconCanvas;
        private final Bitmap iconBitmap;


        /**
         * Rebuilt in drawBackground() when the item width changes; it is 60% of the item height
         * and drawn vertically centred.
         */
        private Bitmap rowBitmap;//一行的背景bitmap
        private Canvas rowCanvas;

        /**
         * Whether this run has already handed its row back; keeps onRowAvailable() to at most once
         * per play.
         */
        private boolean notified;

        @SuppressLint("UseCompatLoadingForDrawables")
        public BarrageItemView(Context context, BarrageStyle style) {
            super(context);
            this.style = style;
            textSize = style.textSize;
            iconSize = style.rowHeight;
            padding = style.rowGap;
            {
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(textSize);
                textPaint.setAntiAlias(true);
                this.textPaint = textPaint;
            }
            iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            iconCanvas = new Canvas(iconBitmap);
        }


        /**
         * A null icon draws nothing. An Integer is drawn now as a drawable resource. A String is
         * loaded on a worker and painted into iconBitmap later. A recycled item's old icon is
         * cleared first.
         */
        private void drawIcon(Object icon) {
            if (icon == null) {
                return;
            }
            iconCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (icon instanceof Integer) {
                //绘制icon
                Drawable drawable = getResources().getDrawable((Integer) icon);
                // The resource is scaled to fill the whole icon bitmap.
                drawable.setBounds(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                drawable.draw(iconCanvas);
            } else if (icon instanceof String) {
                //绘制icon
                workerExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // An empty string leaves the icon cleared; a failed load is only printed
                        // and also leaves it cleared.
                        if (!TextUtils.isEmpty((String) icon)) {
                            try {
                                // Blocks this worker until Glide returns a drawable sized to the
                                // icon bitmap and cropped to a circle. Drawing then happens off
                                // the UI thread, and postInvalidate() schedules the redraw on it.
                                Drawable drawable = Glide.with(getContext())
                                        .asDrawable()
                                        .load(icon)
                                        .centerCrop()
                                        .apply(new RequestOptions().circleCrop())
                                        .dontAnimate()
                                        .submit(iconBitmap.getWidth(), iconBitmap.getHeight())
                                        .get();
                                drawable.setBounds(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                                drawable.draw(iconCanvas);
                                postInvalidate();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

        }

        /**
         * Fills rowBitmap from the bound background. A resource id is drawn at once with a thin
         * gradient outline, a string is loaded on a worker, and any other value leaves the bitmap
         * as it is. Runs from onLayout(), so the measured size is known.
         */
        private void drawBackground(Object background) {
            // Allocated on first use and again whenever the laid-out width changes; e.g. an item
            // 582 px wide and 114 px tall gets a 582 x 68 bitmap.
            if (rowBitmap == null || rowBitmap.getWidth() != getWidth()) {
                rowBitmap = Bitmap.createBitmap(getMeasuredWidth(), (int) (getMeasuredHeight() * 0.6f), Bitmap.Config.ARGB_8888);
                rowCanvas = new Canvas(rowBitmap);
            }

            if (background instanceof Integer) {
                //绘制背景图片 边框
                rowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Drawable drawable = getResources().getDrawable((Integer) background);
                drawable.setBounds(0, 0, getMeasuredWidth(), (int) (getMeasuredHeight() * 0.6f));
                drawable.draw(rowCanvas);

                // Horizontal gradient from opaque yellow at the left edge to transparent at the
                // right, used only for the outline stroke.
                LinearGradient linearGradient = new LinearGradient(0, 0, rowBitmap.getWidth(), 0,
                        new int[]{0xFFFFFF00, 0x00000000},
                        new float[]{0, 1},
                        Shader.TileMode.CLAMP);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(0.5f);
                paint.setShader(linearGradient);
                // Insets the left, top and bottom by half the 0.5 px stroke so the line stays
                // inside the bitmap; a radius of half the height gives round ends.
                float margins = paint.getStrokeWidth() / 2F;
                float radius = rowBitmap.getHeight() / 2F;
                rowCanvas.drawRoundRect(margins, margins, (float) rowBitmap.getWidth(), (float) rowBitmap.getHeight() - margins, radius, radius, paint);
            } else if (background instanceof String) {
                workerExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty((String) background)) {
                            try {
                                // Loaded at rowBitmap's size with a circle crop, then drawn on
                                // this worker and shown through postInvalidate().
                                Drawable drawable = Glide.with(getContext())
                                        .asDrawable()
                                        .load(background)
                                        .apply(new RequestOptions().circleCrop())
                                        .submit(rowBitmap.getWidth(), rowBitmap.getHeight())
                                        .get();
                                drawable.setBounds(0, 0, rowBitmap.getWidth(), rowBitmap.getHeight());
                                // A recycled item's old background is cleared first.
                                rowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                drawable.draw(rowCanvas);
                                postInvalidate();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

        }

        /**
         * Starts this item on the next free row: it takes a row from rowYQueue, measures itself,
         * then runs a linear animation of x from screenWidth to minus its width. When the tail
         * clears the gap, the row goes back through the listener. At the end the item leaves the
         * layout, joins idleQueue and startPlay() runs again. With a 1080 px screen and a 582 px
         * item, x covers 1662 px in 15 s.
         */
        public void play(final RoomCommentBarrageView barrageView, final ConcurrentLinkedQueue<BarrageItemView> idleQueue, final ConcurrentLinkedQueue<BarrageItemView> playQueue, final RowStateListener listener) {
            if (playQueue.contains(this)) {
                Logger.logFile(TAG, "playAnim: playQueue.contains(this)");
                return;
            }
            Logger.logFile(TAG, "playAnim: 1");
            // Starts just off the right edge; setX() places it there because layout puts every
            // child at left 0.
            setX(screenWidth);
            // Yields 0, the very top, when no row is free.
            final int belongRowY = barrageView.getBelongRowY();

            setY(belongRowY);

            // With bound data, onMeasure() uses exact sizes, so this large AT_MOST spec only
            // applies when there is no data. Measuring here supplies the end value, which takes
            // the whole item past the left edge.
            int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            measure(measureSpec, measureSpec);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(screenWidth, -getMeasuredWidth());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float x = (float) animation.getAnimatedValue();
                    setX(x);
                    // The row is freed once the tail, x + width, is more than minGap left of
                    // screenWidth. At density 3 (minGap 60), a 582 px item on a 1080 px screen
                    // triggers when x drops below 438, about 5.8 s into its 15 s run.
                    if (!notified) {
                        x = x + getWidth();
                        if (x < screenWidth) {
                            if (screenWidth - x > style.minGap) {
                                if (listener != null) {
                                    // getY() is the int row top set above, so the same row value
                                    // is queued again.
                                    listener.onRowAvailable(getY());
                                }
                                notified = true;
                            }
                        }
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Frees the item for obtainItem() and lets pending data fill any free rows;
                    // the row itself is returned by the update listener, not here.
                    playQueue.remove(BarrageItemView.this);
                    barrageView.removeView(BarrageItemView.this);
                    idleQueue.add(BarrageItemView.this);
                    barrageView.startPlay();
                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(this.style.animDuration);
            valueAnimator.start();
            // Registered as playing and added to the layout after start(); the layout that
            // addView() requests is what sizes the background bitmap.
            playQueue.add(this);
            barrageView.addView(this);
            if (listener != null) {
                listener.onRowOccupied(getY());
            }
            Logger.logFile(TAG, "playAnim: 2");
            notified = false;

        }

        /**
         * Binding resets notified and redraws the icon; the background waits for the next layout,
         * where drawBackground() runs.
         */
        public void bindData(BarrageData data) {
            this.data = data;
            notified = false;
            drawIcon(data.icon);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (data == null) {
                return;
            }
            // Centres the background vertically, e.g. (114 - 68) / 2 = 23 px from the top.
            int rowHeight = rowBitmap.getHeight();
            int rowMarginTop = (getHeight() - rowHeight) / 2;

            canvas.drawBitmap(rowBitmap, 0, rowMarginTop, null);


            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Baseline that centres the text's top-to-bottom box on the item's middle line.
            float textBaseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + ((float) getHeight()) / 2;

            // A String icon shows once its worker has painted it into iconBitmap.
            if (data.icon instanceof Integer || data.icon instanceof String) {
                // The icon sits one padding from the left and is centred vertically; the name
                // starts at padding + iconOffset, right after it.
                canvas.drawBitmap(iconBitmap, padding, ((float) getHeight()) / 2 - ((float) iconBitmap.getHeight()) / 2, null);
            }

            textPaint.setColor(data.nameColor);
            canvas.drawText(data.name, padding + iconOffset, textBaseline, textPaint);

            textPaint.setColor(data.contentColor);
            canvas.drawText(data.content, padding + iconOffset + firstTextWidth, textBaseline, textPaint);

        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (data != null) {
                drawBackground(data.background);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the name and content widths (each with its padding) + iconOffset + padding;
            // height is max(icon size, text size) + padding. At density 3, with a 90 px icon, 24
            // px padding and texts of 120 and 300 px, that is 144 + 324 + 90 + 24 = 582 wide and
            // 90 + 24 = 114 tall.
            if (data != null) {
                firstTextWidth = textPaint.measureText(data.name) + padding;
                secondTextWidth = textPaint.measureText(data.content) + padding;
                // A null or empty icon reserves only padding instead of the icon width.
                if (data.icon == null || TextUtils.isEmpty(data.icon.toString())) {
                    iconOffset = padding;
                } else {
                    iconOffset = iconBitmap.getWidth();
                }

                int width = (int) (firstTextWidth + secondTextWidth + iconOffset + padding);

                int height = (int) ((Math.max(iconBitmap.getHeight(), textPaint.getTextSize())) + padding);

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * Twice the number of strides that fit in the layout height, or 3 when there are no layout
     * params.
     */
    private int getMaxRowCount() {
        LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return 3;
        }
        return 2 * (layoutParams.height / barrageStyle.getRowStride());
    }

    /**
     * Strides that fit in the layout height; 3 when there are no params or when the height is not
     * a positive pixel size, such as MATCH_PARENT or WRAP_CONTENT.
     */
    private int getRowCount() {
        LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return 3;
        }
        if (layoutParams.height <= 0) {
            return 3;
        }
        return layoutParams.height / barrageStyle.getRowStride();
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel; e.g. 8 dp at density 3 gives 24.
     */
    private int dpToPx(int value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * Queues one top y per row, each a stride plus a gap below the last; with rowGap 24 and stride
     * 114, the rows start at 24, 162 and 300.
     */
    private void initRowYList() {
        int initialRowCount = getInitialRowCount();
        int i = 0;
        for (int y = 0; i < initialRowCount; i++) {
            y += barrageStyle.rowGap;
            rowYQueue.add((float) y);
            y += barrageStyle.getRowStride();
        }
        Logger.logFile(TAG, "initRowYList: " + rowYQueue);
    }

    /**
     * Reuses an idle item when one exists; either way the item is rebound, which resets its
     * per-play state.
     */
    private BarrageItemView obtainItem(BarrageData data) {
        BarrageItemView poll = idleItems.poll();
        if (poll == null) {
            poll = new BarrageItemView(getContext(), barrageStyle);
        }
        poll.bindData(data);
        return poll;
    }

    /**
     * Falls back to 3 rows until a layout has set containerHeight, and never exceeds 5. Rows are
     * spaced by stride + gap, so a 500 px container with a 114 px stride and a 24 px gap gives 3.
     */
    private int getInitialRowCount() {
        if (containerHeight <= 0) {
            return 3;
        }
        int count = containerHeight / (barrageStyle.getRowStride() + barrageStyle.rowGap);
        if (count > 5) {
            return 5;
        }
        return count;
    }

    /**
     * Launches pending items into the rows that are free right now and stops early when the data
     * runs out. Data beyond the free rows stays queued until a row or an item frees up.
     */
    private void startPlay() {
        Logger.logFile(TAG, "dataQueue: " + pendingData.size());
        if (pendingData.isEmpty()) {
            Logger.logFile(TAG, "startPlay: dataQueue.isEmpty()");
            return;
        }
        // Each play() call polls one row from rowYQueue, so the free rows are counted first.
        for (int i = 0, rows = rowYQueue.size(); i < rows; i++) {
            BarrageData poll = pendingData.poll();
            if (poll == null) {
                break;
            }
            obtainItem(poll).play(this, idleItems, playingItems, rowStateListener);
            Logger.logFile(TAG, i + " ----------startPlay: ");
        }
    }

    private int getBelongRowY() {
        Float poll = rowYQueue.poll();
        if (poll == null) {
            Logger.logFile(TAG, "getBelongRowY: -------------");
            return 0;
        }
        return poll.intValue();
    }

    public void addBarrages(BarrageData... barrageDatas) {
        pendingData.addAll(Arrays.asList(barrageDatas));
    }

    public void addBarrage(BarrageData barrageData) {
        pendingData.add(barrageData);
    }

    public void addBarrageList(List<BarrageData> barrageDatas) {
        pendingData.addAll(barrageDatas);
    }

    public int spToPx(int sp) {
        return (int) (getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    /**
     * Seeds the rows and plays whatever is queued. The row count depends on containerHeight, which
     * is known only after this view's first layout, so calling this earlier gives 3 rows.
     */
    public void start() {
        initRowYList();
        startPlay();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            childAt.measure(0, 0);
            int measuredHeight = childAt.getMeasuredHeight();
            childAt.layout(0, 0, childAt.getMeasuredWidth(), measuredHeight);
        }
        // Keeps only the first laid-out height, so later size changes do not change the row count.
        if (containerHeight <= 0) {
            containerHeight = (b - t);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching shut the old pool down, so a fresh one is needed before items load images
        // again.
        if (workerExecutor.isShutdown()) {
            workerExecutor = new ThreadPoolExecutor(2, 2,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Interrupts running Glide loads; the workers catch the resulting InterruptedException and
        // print it.
        workerExecutor.shutdownNow();
    }


    /**
     * Content of one comment: a name and content, each drawn in its own colour, plus an icon and a
     * background. The icon and background are each either a drawable resource id (Integer) or a
     * string source for Glide; values of other types are not drawn.
     */
    public static class BarrageData {
        int type = 0;
        String name;
        String content;

        @ColorInt
        int nameColor = 0xFFFFFFFF;

        @ColorInt
        int contentColor = 0xFFFFFFFF;

        Object background;
        Object icon;

        public BarrageData(int type, String name, String content, @ColorInt int nameColor, int contentColor, Object background, Object icon) {
            this.type = type;
            this.name = name;
            this.content = content;
            this.nameColor = nameColor;
            this.contentColor = contentColor;
            this.background = background;
            this.icon = icon;
        }

        /**
         * Takes icon before nameColor and leaves contentColor at its white default.
         */
        public BarrageData(int type, String name, String content, Object icon, @ColorInt int nameColor, Object background) {
            this.type = type;
            this.name = name;
            this.content = content;
            this.icon = icon;
            this.nameColor = nameColor;
            this.background = background;
        }

    }

    /**
     * Each play() reports onRowOccupied() once after starting, and onRowAvailable() at most once,
     * when the item's tail clears minGap.
     */
    interface RowStateListener {
        /**
         * 当前行被占用
         */
        void onRowOccupied(float rowY);

        /**
         * 当前行尾部已空出足够间距，可以继续播放
         */
        void onRowAvailable(float rowY);
    }
}
