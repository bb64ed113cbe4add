/*
 * A View that scrolls message bubbles right-to-left in three horizontal rows, with an optional
 * highlighted item drawn as an image banner in place of row 0. Messages enter through
 * addMessage/addItem, which wraps each one in a BarrageItem, builds its BarrageBullet (text,
 * speed, likes, avatar bitmap) and queues it. onDraw fills visibleBullets with up to nine bullets
 * drawn from the two item queues, and drawBullets moves them each frame, swapping a bullet that
 * leaves on the left for the next queued item. Nothing is drawn until play() starts the animator,
 * whose update callback only calls invalidate(). setHeadImage must come before layout, because
 * onLayout builds the banner shader from it.
 */
package com.ixrivex.common_data.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 滚动弹幕消息视图
 */
public class MsgBarrageView extends View {
    private final static String TAG = "MsgBarrageView";
    /**
     * Number of lanes; the view height is split into this many bands, and lane y positions and the
     * banner row height derive from it.
     */
    private final static int ROW_COUNT = 3;
    private final static int ROW_COUNT_EXTRA = 2;
    /**
     * Equals ROW_COUNT * ITEMS_PER_ROW, so one fill in onDraw can supply every slot that
     * drawBullets reads.
     */
    private final static int MAX_ITEMS_PER_DRAW = 9;
    private final static int ITEMS_PER_ROW = 3;
    /**
     * Two worker threads (ROW_COUNT - 1) with an unbounded queue, so avatar loads beyond two wait
     * in line and none are rejected. Idle worker threads end after the keep-alive time and are
     * started again on demand.
     */
    private final ExecutorService imageExecutor = new ThreadPoolExecutor(ROW_COUNT - 1, ROW_COUNT - 1,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    {
        ((ThreadPoolExecutor) imageExecutor).allowCoreThreadTimeOut(true);
    }
    /**
     * While true, drawBullets keeps every bullet at its current x, and ACTION_UP reports no
     * clicks.
     */
    private boolean isExpanded;
    /**
     * Zero until the first playing draw, which then sets baseY and rebuilds bullets for queued
     * items. It is never reset afterwards, so baseY keeps its first value.
     */
    private int cachedHeight = 0;
    private float lastRandomNumber;
    /**
     * Two queues that items cycle between: getItem polls one and appends the result to the other,
     * so every item comes round again.
     */
    private final LinkedList<BarrageItem> freeItems, activeItems;
    private final int strokeColor, backgroundColor;
    /**
     * Bullets on screen, read in fixed blocks of ITEMS_PER_ROW per row. A slot is replaced in
     * place with set() when its bullet leaves, and the touch handler iterates a snapshot.
     */
    private final List<BarrageBullet> visibleBullets;
    private final Paint bulletPaint;
    private final BlurMaskFilter blurFilter;
    /**
     * Starts false, so the first getItem call polls activeItems.
     */
    private boolean useFirstQueue;
    private final int cornerRadius, itemHeight;
    private int itemSpacing = 20;
    private boolean maskVisible;
    private Paint maskPaint;
    /**
     * When non-null, row 0 draws this item as the banner instead of its scrolling bullets, and a
     * tap on the banner wins over the bullets.
     */
    private BarrageItem highlightItem;
    private int likeIconResId;
    private boolean isPlaying = false;
    private boolean hiddenFirstRow = false;
    /**
     * Holds only items with a non-empty key. addItem uses it to drop duplicates, and taps use it
     * to map a bullet id back to its item.
     */
    private HashMap<String, BarrageItem> itemsById;
    /**
     * Recorded on ACTION_DOWN and hit-tested on ACTION_UP, so a click is judged by where the
     * finger went down.
     */
    private int touchX, touchY;
    private ItemActionListener itemActionListener;
    ValueAnimator.AnimatorUpdateListener animatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value itself is never read. The callback only requests a redraw, and it
            // skips that redraw when AppUtils.isThrottledMillis(13) returns true.
            if (AppUtils.isThrottledMillis(13)) return;
            invalidate(); // 强制重绘
        }
    };

    public MsgBarrageView(Context context) {
        this(context, null);
    }

    /**
     * baseY is one lane step: height / ROW_COUNT - itemHeight / 2. Row r draws at baseY * (r + 1)
     * - scrollOffset. Example: height 300 and itemHeight 42 give baseY 79, so baselines fall at
     * 79, 158 and 237.
     */
    private float scrollOffset, baseY;

    /**
     * Measured from the previous bullet's right edge to the next bullet's left edge, in pixels.
     */
    private final int minGap = 100; // 每行的子弹需要满足这个距离才可以出现。
    private ValueAnimator animator;
    private int headResId;
    private Paint imagePaint;
    private Bitmap headBitmap;
    private Matrix shaderMatrix;
    /**
     * Set by prepareHeadShader and read by drawHeadBullet, so the banner is drawn where the shader
     * placed the image.
     */
    private float scaledWidth, scaledHeight;
    private BitmapShader bitmapShader;

    public MsgBarrageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Sizes are converted once to pixels. itemHeight also serves as every bullet's font size
        // and bubble corner radius.
        cornerRadius = dpToPx(context, 10);
        itemHeight = dpToPx(context, 14);
        itemSpacing = dpToPx(context, 12);
        random = new Random();
        bulletPaint = new Paint();
        bulletPaint.setAntiAlias(true);

        backgroundColor = Color.parseColor("#bbffffff");
        strokeColor = Color.parseColor("#ffffff");
        blurFilter = new BlurMaskFilter(AppUtils.dp2px(3), BlurMaskFilter.Blur.INNER);
        bulletPaint.setStrokeWidth(AppUtils.dp2px(2));
        freeItems = new LinkedList<>();
        activeItems = new LinkedList<>();
        visibleBullets = new CopyOnWriteArrayList<>();
        itemsById = new HashMap<>();
    }

    /**
     * bulletPaint is shared, so the mask filter is cleared before the fill; the previous stroke
     * pass left the blur on it. The fill comes first, then an inner-blurred stroke on the same
     * rounded rect.
     */
    private void drawBubble(Canvas canvas, float left, float top, float right, float bottom) {
        // 背景矩形
        bulletPaint.setMaskFilter(null);
        bulletPaint.setColor(backgroundColor);
        bulletPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(left, top, right, bottom, itemHeight, itemHeight, bulletPaint);
        bulletPaint.setMaskFilter(blurFilter);
        bulletPaint.setColor(strokeColor);
        // 边框矩形
        bulletPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(left, top, right, bottom, itemHeight, itemHeight, bulletPaint);
    }


    private Random random;
    /**
     * A bullet reads these values as left by the bullet processed just before it in the same row.
     * For a row's first slot, that is the row's last bullet from the previous frame.
     */
    private float[] rowLastY = new float[ROW_COUNT], rowNextX = new float[ROW_COUNT];// 记录每一行上一个Bullet的右下角x座标和它在下一时刻的x座标偏移量

    /**
     * For each row, a bullet past the left edge is recycled: it is reset to the right edge, and
     * its slot gets the next queued item unless that bullet is already visible. Any other bullet
     * is moved, unless expanded, and drawn. Both paths update rowLastY and rowNextX for the next
     * bullet in the row.
     */
    private void drawBullets(Canvas canvas) {
        int i = 0;
        for (int row = 0; row < ROW_COUNT; row++) {
            // Row 0 gives way to the highlight head or is hidden: its bullets still move and are
            // recycled, but are not drawn and cannot be tapped.
            final boolean rowHidden = row == 0 && (highlightItem != null || hiddenFirstRow);
            // The counter i runs across rows, so visibleBullets is read in blocks of
            // ITEMS_PER_ROW: row 0 gets 0–2, row 1 gets 3–5, row 2 gets 6–8.
            for (int inRow = 0; inRow < ITEMS_PER_ROW && i <= visibleBullets.size() - 1; inRow++, i++) {
                final BarrageBullet bullet = visibleBullets.get(i);
                if (bullet == null) {
                    continue;
                }
                final float bulletWidth = bullet.getTotalWidth();
                // Right edge of the preceding bullet in this row; a bullet waiting at the right
                // edge is placed behind it.
                final float bulletStartX = rowLastY[row];

                // The bullet is gone only once it is 50 px further left than its own width, so the
                // bubble fully clears the edge before reuse.
                if (bullet.positionX < (-bulletWidth - 50)) {
                    //起始位置超出范围移除
                    bullet.setPositionX(getWidth());
                    int index = visibleBullets.indexOf(bullet);
                    BarrageItem item = getItem();
                    if (item != null) {
                        BarrageBullet newItem = item.bullet;
                        // Queues cycle, so the next item may already be on screen. In that case
                        // the slot keeps the old bullet, now parked at the right edge, and it
                        // scrolls in again.
                        if (!visibleBullets.contains(newItem)) {
                            adjustStartX(bulletStartX, newItem);
                            visibleBullets.set(index, newItem);
                        }
                    }
                } else {
                    adjustStartX(bulletStartX, bullet);
                    // 更新x座标
                    float curX;
                    if (isExpanded) {
                        curX = bullet.positionX;
                    } else {
                        // A bullet within minGap of the previous tail moves at the previous
                        // bullet's speed, so it never closes the gap. Example: if the leader moves
                        // 2.5 and this bullet 3.0, it moves 2.5 while close and 3.0 once it is
                        // more than 100 px behind.
                        curX = bullet.positionX < rowLastY[row] + minGap ? bullet.moveBy(rowNextX[row]) : bullet.advance();
                    }
                    rowLastY[row] = bullet.positionX + bullet.getTotalWidth();
                    rowNextX[row] = bullet.speed;
                    if (rowHidden) {
                        // Hidden bullets still move but get an empty hit rect. RectF.contains is
                        // false for an empty rect, so they cannot be tapped.
                        bullet.updateHitRect(0, 0, 0, 0);
                    } else {
                        // Passing positionX after the move means the drawn x already includes this
                        // frame's step.
                        drawBullet(canvas, bullet, curX, bullet.laneHeight * (row + 1) - scrollOffset);
                    }
                }
            }
        }
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39.
        return (int) (dp * density + 0.5f);
    }

    /**
     * startY is the text baseline. The bubble spans from itemHeight above it to verticalPadding
     * below it. Text starts horizontalPadding (2 × font size) in from the left, leaving room for
     * the avatar. Example: font 42 at x 500 and y 79 gives a bubble from y 37 to 100, with text at
     * x 584.
     */
    private void drawBullet(Canvas canvas, BarrageBullet bullet, float startX, float startY) {
        final float start = startX;
        final float horizontalPadding = bullet.horizontalPadding;
        final float verticalPadding = bullet.verticalPadding;
        // 背景矩形
        final float top = startY - itemHeight;
        startX += horizontalPadding;
        // Despite its name, this is the absolute x where the text area ends (text end plus a
        // half-font right pad); likes are drawn from here.
        float measuredWidth = bullet.textPaint.measureText(bullet.content) + startX + verticalPadding;
        float textLineWidth = measuredWidth + bullet.likeWidth;
        float bottom = startY + verticalPadding;
        drawBubble(canvas, start, top, textLineWidth, bottom);
        drawLikes(canvas, bullet, top, measuredWidth, bottom);
        // The rect is stored as left, top, right, bottom in view coordinates, matching the bubble
        // just drawn.
        bullet.updateHitRect(start, top, textLineWidth, bottom);
        canvas.drawText(bullet.content, startX, startY + verticalPadding / 3f, bullet.textPaint);
        Bitmap avatar = bullet.avatar;
        if (avatar != null) {
            // The avatar sits a quarter-padding in from the bubble's left and is centered about
            // itemHeight/4 above the baseline.
            canvas.drawBitmap(avatar, start + verticalPadding / 2f, startY - (avatar.getHeight() / 2f) - ((float) itemHeight / 4f), null);
        }
    }

    /**
     * Each call restarts the avatar load and gives the bullet the item's fresh iconBitmap, which
     * the background task fills later. The constant redraws show the avatar once it lands. The
     * lane step is the current baseY, which is 0 before the first draw; that is why onDraw
     * rebuilds bullets then.
     */
    @NonNull
    private BarrageBullet createBullet(int startX, BarrageItem item, String textContent) {
        item.loadIcon(imageExecutor, getContext(), itemHeight);
        // The shown text is "nickname: content", or only the content when the nickname is empty.
        // Speed comes from getRandomNumber.
        BarrageBullet result = BarrageBullet.create(startX, 0, TextUtils.isEmpty(item.nickname) ? textContent : String.format("%s: %s", item.nickname, textContent), itemHeight, getRandomNumber());
        result.setBulletId(item.key);
        result.setLikes(getContext(), likeIconResId, item.likeCount);
        result.setLaneHeight(baseY);
        result.setAvatar(item.iconBitmap);
        return result;
    }

    /**
     * Runs on every layout, and only once setHeadImage has supplied both the item and the image.
     * It rebuilds the banner bullet with white text and fits the image to 70% of the view width,
     * centred in row 0. Example: a 500×100 image in a 1000×600 view scales by 1.4 to 700×140 at
     * (150, 30).
     */
    private void prepareHeadShader() {
        if (highlightItem != null && headBitmap != null) {
            BarrageBullet bullet = createBullet(0, highlightItem, highlightItem.content);
            bullet.setTextColor(Color.WHITE);
            highlightItem.setBullet(bullet);
            if (imagePaint == null) {
                imagePaint = new Paint();
            }
            imagePaint.reset();
            if (shaderMatrix == null) {
                shaderMatrix = new Matrix();
            } else {
                shaderMatrix.reset();
            }
            //最多不超过70%
            float maxWidth = getWidth() * 0.7f;
            float widthScale = headBitmap.getWidth() / maxWidth;
            scaledWidth = headBitmap.getWidth() / widthScale;
            scaledHeight = headBitmap.getHeight() / widthScale;
            shaderMatrix.setScale(scaledWidth / headBitmap.getWidth(), scaledHeight / headBitmap.getHeight());
            // 居中
            int i = getWidth();
            int rowH = (getHeight() / ROW_COUNT);
            float translateX = (i - scaledWidth) / 2;
            float translateY = (rowH - scaledHeight) / 2;
            shaderMatrix.postTranslate(translateX, translateY);
            bitmapShader.setLocalMatrix(shaderMatrix);
            imagePaint.setShader(bitmapShader);
        }
    }

    /**
     * Acts only on a bullet parked exactly at the right edge while the previous bullet's tail
     * still extends past it. The bullet moves to tail + minGap + 0..49. Example: width 1080 and
     * tail 1200 give a start between 1300 and 1349.
     */
    private void adjustStartX(float bulletStartX, BarrageBullet bullet) {
        if (bullet.positionX == getWidth() && bullet.positionX < bulletStartX) {
            bullet.positionX = bulletStartX + minGap + random.nextInt(50);
        }
    }

    /**
     * Caps a queue at 20 by popping from the front. Example: a queue of 23 loses its first 3
     * items, and their keys leave itemsById so the same key can be added again.
     */
    private void trimQueue(LinkedList<BarrageItem> items) {
        if (items.size() > 20) {
            int trimCount = items.size() - 20;
            for (int j = 0; j < trimCount; j++) {
                BarrageItem removed = items.pop();
                String loseKey = removed.key;
                if (loseKey != null) {
                    itemsById.remove(loseKey);
                }
            }
        }
    }

    /**
     * bulletWidth is the x where the text area ends. The icon is centered vertically in the
     * bubble, and the count follows it after iconPadding, with its baseline centered via
     * getTextBaseline.
     */
    private void drawLikes(Canvas canvas, BarrageBullet bullet, float top, float bulletWidth, float bottom) {
        Drawable likeIcon = bullet.likeIcon;
        if (likeIcon == null) {
            return;
        }
        float height = bottom - top;
        float centerY = height / 2f;
        float drawableTOP = top + (centerY - likeIcon.getIntrinsicHeight() / 2f);
        likeIcon.setBounds((int) bulletWidth, (int) drawableTOP, (int) bulletWidth + likeIcon.getIntrinsicWidth(),
                (int) drawableTOP + likeIcon.getIntrinsicHeight());
        likeIcon.draw(canvas);
        float textStart = bulletWidth + likeIcon.getIntrinsicWidth() + bullet.iconPadding;
        float textBase = top + (centerY + bullet.getTextBaseline());
        canvas.drawText(String.valueOf(bullet.likeCount), textStart, textBase, bullet.likePaint);
    }

    /**
     * The banner rect is filled through imagePaint's shader, so the image appears exactly in the
     * rect computed here. imagePaint is non-null only after prepareHeadShader has given the
     * highlight item a bullet and avatar.
     */
    private void drawHeadBullet(Canvas canvas, int viewWidth) {
        if (hiddenFirstRow) return;
        if (imagePaint == null || highlightItem == null) return;
        float rowH = getHeight() / ROW_COUNT;
        float translateY = (rowH - scaledHeight) / 2f;
        float translateX = (viewWidth - scaledWidth) / 2f;
        float rectR = translateX + scaledWidth;
        float rectB = translateY + scaledHeight;
        BarrageBullet dataBullet = highlightItem.bullet;
        canvas.drawRect(translateX, translateY, rectR, rectB, imagePaint);
        Bitmap avatar = dataBullet.avatar;
        float textTOP = (scaledHeight - avatar.getHeight()) / 2f;
        // The avatar starts 18% into the banner, and the text follows immediately after it.
        float textBaseX = translateX + (scaledWidth * 0.18f);
        float textStartX = textBaseX + avatar.getWidth();
        float textTop = translateY + textTOP;
        canvas.drawBitmap(avatar, textBaseX, textTop, null);
        Paint.FontMetrics fontMetrics = dataBullet.textPaint.getFontMetrics();
        // Centers the text vertically in row 0 using the font's top and bottom metrics.
        float textBase = rowH / 2f + ((fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom);
        String text = null;
        float itemX = textStartX + dataBullet.textWidth;
        float scaledX = translateX + scaledWidth;
        // When the text would run past the banner's right edge, a shortened copy is made once and
        // cached in displayText. Once it fits again, the cache is cleared.
        if (itemX > scaledX) {
            if (dataBullet.displayText == null) {
                dataBullet.truncateText(itemX - scaledX);
            }
            text = dataBullet.displayText;
        } else {
            dataBullet.displayText = null;
            text = dataBullet.content;
        }
        if (text != null) {
            canvas.drawText(text, textStartX, textBase, dataBullet.textPaint);
        }
        highlightItem.bullet.updateHitRect(translateX, translateY, rectR, rectB);
    }

    /**
     * The animated value is not used: an infinite 1 s repeat just gives a per-frame callback that
     * drives invalidate(). Listeners on any earlier animator are removed first so they stop
     * triggering redraws.
     */
    private void startAnimator() {
        final int measuredWidth = getMeasuredWidth();
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }
        animator = ValueAnimator.ofFloat(measuredWidth, 0f);
        animator.addUpdateListener(animatorListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Polls the current queue and appends the result to the other queue. When the current queue is
     * empty it flips and recurses, so callers must ensure at least one queue has items; onDraw
     * checks this before filling. Example: active [A, B] and free [] yield A, then B, then A from
     * free.
     */
    private BarrageItem getItem() {
        BarrageItem result;
        if (useFirstQueue) {
            result = freeItems.poll();
            if (result == null) {
                useFirstQueue = !useFirstQueue;
                result = getItem();
            } else {
                activeItems.add(result);
            }
        } else {
            result = activeItems.poll();
            if (result == null) {
                useFirstQueue = !useFirstQueue;
                result = getItem();
            } else {
                freeItems.add(result);
            }
        }
        return result;
    }

    private float getRandomNumber() {
        // Returns 1.5 or 2.0, giving bullet speeds of 2.5 or 3.0 px per frame. lastRandomNumber is
        // only bookkeeping and does not change the result.
        float floatV = random.nextInt(2) * 0.5f + 1.5f;
        //如果相同则+1
        if (lastRandomNumber != floatV) {
            lastRandomNumber = floatV;
        } else {
            lastRandomNumber = floatV + 1;
        }
        return floatV;
    }

    private void setMaskLayer(Canvas canvas) {
        // The mask is drawn after the bullets, so it dims them. Its paint is created on first use.
        if (maskVisible) {
            if (maskPaint == null) {
                maskPaint = new Paint();
                maskPaint.setStyle(Paint.Style.FILL);
                maskPaint.setColor(Color.parseColor("#50999999"));
            }
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, maskPaint);
        }
    }

    private void setPlay(boolean play) {
        isPlaying = play;
        if (play) {
            startAnimator();
        } else {
            stopAnimator();
        }
    }

    /**
     * Both queues are trimmed first, so each holds at most 20 items before this one is appended.
     * An item whose non-empty key is already present is ignored. Items without a key are still
     * shown but cannot be matched on tap.
     */
    public void addItem(BarrageItem itemData) {
        trimQueue(activeItems);
        trimQueue(freeItems);
        String key = itemData.getKey();
        if (!TextUtils.isEmpty(key)) {
            if (itemsById.containsKey(key)) {
                return;
            }
            itemsById.put(key, itemData);
        }
        // The bullet starts at the current right edge. Content goes through AppUtils.truncateText
        // with a limit of 25 before the nickname is prefixed.
        itemData.setBullet(createBullet(getWidth(), itemData, AppUtils.truncateText(itemData.content, 25)));
        activeItems.add(itemData);
    }

    /**
     * 添加数据
     */
    public void addMessage(@Nullable String dataKey, String avatarUrl, String nickName, String content, int priority) {
        addItem(new BarrageItem(dataKey, avatarUrl, nickName, content, priority));
    }

    public void addMessage(String avatarUrl, String nickName, String content) {
        addMessage(avatarUrl, nickName, content, 0);
    }

    public void addMessage(String avatarUrl, String nickName, String content, int priority) {
        addMessage(null, avatarUrl, nickName, content, priority);
    }

    public void addMessage(String dataKey, String avatarUrl, String nickName, String content) {
        addMessage(dataKey, avatarUrl, nickName, content, 0);
    }

    /**
     * defaultHead must be non-null. The image is decoded synchronously, and requestLayout leads to
     * onLayout, where prepareHeadShader builds the banner.
     */
    public void setHeadImage(int defaultHeadImage, BarrageItem defaultHead) {
        this.headResId = defaultHeadImage;
        this.highlightItem = defaultHead;
        defaultHead.loadIcon(imageExecutor, getContext(), itemHeight);
        headBitmap = BitmapFactory.decodeResource(getResources(), defaultHeadImage);
        bitmapShader = new BitmapShader(headBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        requestLayout();
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean hasNoItems() {
        return activeItems == null || freeItems == null || (activeItems.isEmpty() && freeItems.isEmpty());
    }

    /**
     * Freezes bullet movement and taps, and shows the dim mask; collapse reverses both.
     */
    public void expand() {
        isExpanded = true;
        setShowMask(true);
    }

    /**
     * Row 0 shows scrolling bullets again from the next draw, unless hiddenFirstRow is set.
     */
    public void clearHighlight() {
        highlightItem = null;
    }

    public void collapse() {
        isExpanded = false;
        setShowMask(false);
    }

    public void pause() {
        setPlay(false);
    }

    public void play() {
        setPlay(true);
    }

    /**
     * One drawable bubble. positionX falls by the speed each frame, and the text width and padding
     * are measured once at creation.
     */
    static class BarrageBullet {
        private String content;
        private TextPaint textPaint;
        private float positionX, positionY;
        private final float totalWidth, horizontalPadding, verticalPadding;
        private float randomOffset = 0f;
        private float speed = 1f;
        private String bulletId; // 用来标识独一无二的bullet
        private LinearGradient gradient;
        private Matrix gradientMatrix;
        private float gradientEnd;
        private int fontSize;
        private float laneHeight;
        private Bitmap avatar;
        private int likeCount, likeIconResId, iconPadding = dpToPx(AppBase.getContext(), 3);
        private Paint likePaint;
        private Drawable likeIcon;
        private float textWidth;
        private float likeWidth;
        private RectF hitRect;
        private String displayText;

        private BarrageBullet(float startX, float startY, String text, int fontSize, float randomOffset) {
            this.positionX = startX;
            this.positionY = startY;
            this.content = text;
            this.fontSize = fontSize;
            this.randomOffset = randomOffset;
            // speed is 1 plus the offset, so 1.5 gives 2.5 px per frame.
            this.speed = speed + randomOffset;
            this.textPaint = createPaint(fontSize);
            this.textWidth = textPaint.measureText(text);
            setupGradient(startX, startY, textPaint);
            // With font 42, horizontalPadding is 84 and verticalPadding is 21. totalWidth for 300
            // px of text is 384, before likes are added.
            this.horizontalPadding = fontSize * 2;
            this.verticalPadding = fontSize / 2f;
            this.totalWidth = textWidth + horizontalPadding;
            hitRect = new RectF();
        }

        static BarrageBullet create(float startX, float startY, String text, int fontSize, float randomOffset) {
            return new BarrageBullet(startX, startY, text, fontSize, randomOffset);
        }

        private void setupGradient(float startX, float startY, TextPaint paint) {
            final float iconX = paint.getTextSize() * 1.5f;
            gradientEnd = startX + textWidth + iconX;
            gradient = new LinearGradient(startX, startY, gradientEnd, startY, new int[]{0xFFFFFFFF, 0xFF0D78A3}, new float[]{0, 1}, Shader.TileMode.CLAMP);
            gradientMatrix = new Matrix();
            gradientMatrix.preTranslate(startX + textWidth + iconX, 0);
            gradient.setLocalMatrix(gradientMatrix);
        }

        private TextPaint createPaint(int textSize) {
            TextPaint paint = new TextPaint();
            paint.setColor(Color.parseColor("#666666"));
            paint.setStrokeWidth(3);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            return paint;
        }

        /**
         * Drops enough characters to cover the overflow, measured in widths of the sample
         * character, plus two more for the ellipsis. Example: 90 px over with a 42 px character
         * removes 2 + 2 = 4. If the text is too short for that, displayText stays null and the
         * banner shows no text.
         */
        public void truncateText(float gapWidth) {
            int removeCount = (int) (gapWidth / textPaint.measureText("米"));
            removeCount += 2;
            if (!TextUtils.isEmpty(content) && content.length() > removeCount) {
                displayText = content.substring(0, content.length() - removeCount) + "...";
            }
        }

        /**
         * The width used for spacing includes the likes area, so a bullet with likes keeps
         * followers further back.
         */
        public float getTotalWidth() {
            return totalWidth + likeWidth;
        }

        /**
         * Moves left by nextX and shifts the gradient matrix by the same amount.
         */
        public float moveBy(float nextX) {
            gradientMatrix.preTranslate(nextX, 0);
            gradient.setLocalMatrix(gradientMatrix);
            return positionX -= nextX;
        }

        public float advance() {
            return moveBy(speed);
        }

        public String getBulletId() {
            return bulletId;
        }

        /**
         * Offset from the vertical center to the baseline for the like count, or 0 when no like
         * paint exists.
         */
        public float getTextBaseline() {
            float baseline = 0;
            if (likePaint != null) {
                Paint.FontMetrics fontMetrics = likePaint.getFontMetrics();
                baseline += (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            }
            return baseline;
        }

        public void setPositionX(int positionX) {
            this.positionX = positionX;
        }

        public boolean containsPoint(int touchX, int touchY) {
            return hitRect.contains(touchX, touchY);
        }

        public void setAvatar(Bitmap readyBitmap) {
            this.avatar = readyBitmap;
        }

        public void setLaneHeight(float baseY) {
            this.laneHeight = baseY;
        }

        public void setBulletId(String key) {
            this.bulletId = key;
        }

        /**
         * A positive count loads the icon and adds its width, padding, count text and right pad to
         * likeWidth. A zero or negative count clears both. If the resource is missing, the icon
         * and width keep their earlier values.
         */
        public void setLikes(Context context, @DrawableRes int likeIconResId, int likeCount) {
            this.likeIconResId = likeIconResId;
            this.likeCount = likeCount;
            if (likeCount > 0) {
                try {
                    likeIcon = context.getResources().getDrawable(likeIconResId);
                    if (likePaint == null) {
                        likePaint = new Paint();
                        likePaint.setTextSize(fontSize * 0.7f);
                        likePaint.setColor(Color.RED);
                    }
                    likeWidth = likeIcon.getIntrinsicWidth() + iconPadding
                            + likePaint.measureText(String.valueOf(likeCount))
                            + verticalPadding;
                } catch (Resources.NotFoundException e) {
                    Logger.logWithException(TAG, "setLikeCount: ", e);
                }
            } else {
                likeIcon = null;
                likeWidth = 0;
            }
        }

        public void setHitBounds(int touchX, int touchY, int width, int height) {
            updateHitRect(touchX, touchY, width, height);
        }

        public void setTextColor(@ColorInt int color) {
            if (textPaint != null) {
                textPaint.setColor(color);
            }
        }

        /**
         * Despite the names, the last two arguments are the right and bottom coordinates, as
         * RectF.set expects.
         */
        public void updateHitRect(float left, float top, float width, float height) {
            hitRect.set(left, top, width, height);
        }

        /**
         * Reuses the icon resource given at creation with the new count, so the bubble and spacing
         * widths change on the next frame.
         */
        public void refreshLikes(Context context, int likeCount) {
            setLikes(context, likeIconResId, likeCount);
        }
    }

    /**
     * Message data plus the bullet currently built for it. iconBitmap is the same object the
     * bullet draws, so background drawing into it shows up on screen.
     */
    public static class BarrageItem {
        String content, nickname, avatarUrl;
        private String extraText;
        String key;
        private Object tag;
        int likeCount;
        int priority;
        boolean isLiked;
        Bitmap iconBitmap;
        private BarrageBullet bullet;
        private Canvas canvas;

        public BarrageItem(String avatarUrl, String nickname, String content) {
            this(null, avatarUrl, nickname, content, 0);
        }

        public BarrageItem(String key, String avatarUrl, String nickname, String content) {
            this(key, avatarUrl, nickname, content, 0);
        }

        public BarrageItem(String dataKey, String avatarUrl, String nickName, String textContent, int priority) {
            this.key = dataKey;
            this.avatarUrl = avatarUrl;
            this.nickname = nickName;
            this.content = textContent;
            this.priority = priority;
        }

        /**
         * Makes a blank square 1.6× the size at once, then a worker draws the circle-cropped
         * avatar at 1.3× into it, centered vertically. Example: size 42 gives a 67 px square, a 54
         * px avatar and a 6 px offset. get() blocks only the worker thread.
         */
        private void loadIcon(ExecutorService imageExecutor, final Context context, int size) {
            final int contentSize = (int) (size * 1.3f);
            final int bgSize = (int) (size * 1.6f);
            final int offset = (bgSize - contentSize) / 2;
            iconBitmap = Bitmap.createBitmap(bgSize, bgSize, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(iconBitmap);
            imageExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The load is skipped when AppUtils reports the context's activity
                        // destroyed, leaving the square blank.
                        if (AppUtils.isActivityDestroyed(context)) return;
                        RequestBuilder request = (RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context).asDrawable()
                                .load(avatarUrl).centerCrop()).apply(new RequestOptions().circleCrop()).dontAnimate();
                        Drawable drawable = (Drawable) request.submit(contentSize, contentSize).get();
                        drawable.setBounds(0, offset, contentSize, offset + contentSize);
                        drawable.draw(canvas);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getContent() {
            return content;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public Object getTag() {
            return tag;
        }

        public String getExtraText() {
            return extraText;
        }

        public String getKey() {
            return key;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isLiked() {
            return isLiked;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setLiked(boolean isLiked) {
            this.isLiked = isLiked;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * Call after setLikeCount; without it the bubble keeps showing the old count.
         */
        public void refreshBullet() {
            if (bullet != null) {
                bullet.refreshLikes(AppBase.getContext(), likeCount);
            }
        }

        public void setBullet(BarrageBullet bullet) {
            this.bullet = bullet;
        }
    }

    /**
     * Draw order matters: the banner first, then bullets, then the mask on top. On the first
     * playing draw the lane step is fixed and queued bullets are rebuilt with it.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (activeItems == null || !isPlaying) {
            return;
        }
        final int viewWidth = getWidth();
        drawHeadBullet(canvas, viewWidth);
        if (cachedHeight == 0) {
            cachedHeight = getHeight();
            baseY = (float) cachedHeight / ROW_COUNT - itemHeight / 2f;
            scrollOffset = 0f;
            for (int j = 0; j < activeItems.size(); j++) {
                BarrageItem barrageItem = activeItems.get(j);
                barrageItem.setBullet(createBullet(viewWidth, barrageItem, AppUtils.truncateText(barrageItem.content, 25)));
            }
        }
        try {
            if (visibleBullets.isEmpty()) {
                if (freeItems.isEmpty() && activeItems.isEmpty()) {
                    //必须要有缓存数据
                    Logger.logFile(TAG, "onDraw: 没有缓存数据");
                    return;
                }
                // A fill stops at the distinct bullets available, because repeats from the queue
                // cycle are skipped. Example: with 4 items, row 0 gets 3, row 1 gets 1 and row 2
                // stays empty.
                for (int m = 0; m < MAX_ITEMS_PER_DRAW; m++) {
                    BarrageItem item = getItem();
                    if (item == null) continue;
                    BarrageBullet bullet = item.bullet;
                    if (bullet != null && !visibleBullets.contains(bullet)) {
                        visibleBullets.add(bullet);
                    }
                }
                if (visibleBullets.isEmpty()) {
                    Logger.logFile(TAG, "onDraw: 没有成功添加数据");
                    return;
                }
            }
            drawBullets(canvas);
            setMaskLayer(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHiddenFirstRow(boolean hiddenFirstRowFlag) {
        this.hiddenFirstRow = hiddenFirstRowFlag;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The banner is rebuilt on every layout, so it follows size changes and setHeadImage
        // calls.
        prepareHeadShader();
    }

    /**
     * Without a listener, default View handling applies. ACTION_DOWN returns true so this view
     * receives the matching ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemActionListener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_UP:
                if (isExpanded) {
                    break;
                }
                boolean touched = false;
                if (visibleBullets != null) {
                    // The banner is tested first, and a hit there suppresses bullet clicks. Among
                    // bullets, the first one in slot order whose hit rect contains the down point
                    // and whose id maps to an item is reported.
                    if (!hiddenFirstRow && highlightItem != null && highlightItem.bullet != null
                            && highlightItem.bullet.containsPoint(touchX, touchY)) {
                        itemActionListener.onItemClick(highlightItem);
                        touched = true;
                    }
                    for (BarrageBullet visibleBullet : visibleBullets) {
                        if (!touched && visibleBullet.containsPoint(touchX, touchY)) {
                            String bulletId = visibleBullet.getBulletId();
                            if (!TextUtils.isEmpty(bulletId) && itemsById.containsKey(bulletId)) {
                                BarrageItem barrageItem = itemsById.get(bulletId);
                                if (barrageItem != null) {
                                    itemActionListener.onItemClick(barrageItem);
                                    touched = true;
                                    Logger.logFile(TAG, "onTouchEvent: " + barrageItem.content);
                                    break;
                                }
                            } else {
                                Logger.logDebug(TAG, "onTouchEvent: id error ");
                            }
                        }
                    }
                    // Any tap that hits nothing reports onBlankClick, including taps on a bullet
                    // whose id has no item.
                    if (!touched) {
                        itemActionListener.onBlankClick();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface ItemActionListener {
        void onItemClick(BarrageItem item);

        void onBlankClick();
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Applies only to bullets created afterwards, because createBullet reads this value.
     */
    public void setLikePicResId(int likePicResId) {
        this.likeIconResId = likePicResId;
    }

    /**
     * Takes effect on the next draw, and only while playing.
     */
    public void setShowMask(boolean showMask) {
        this.maskVisible = showMask;
    }
}
