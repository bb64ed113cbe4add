/*
 * Draws a two-sided score bar for a head-to-head match. The left and right strips are filled by
 * bitmap shaders whose widths follow the score ratio. Around the strips it draws score and label
 * text, a badge or countdown image in the band above, and an optional marker ("vernier") at the
 * boundary between the sides. Setters and updateScores only change state, so refresh must be
 * called afterwards. When a setter marks needsLayout, refresh requests layout so onLayout rebuilds
 * the shaders and matrices that onDraw uses. When the view is visible and setScores has been
 * called, the vernier can be animated from WebP frames on a background pool, and each frame is
 * posted back with postInvalidate.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.integration.webp.WebpImage;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SideProgressBar extends View {

    private static final String TAG = "SideProgressBar";
    /*
        游戏模式
        0是默认没有，1开始字样，2进行中，3胜利，4失败，5结束字样
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_START_WORD = 1;
    public static final int TYPE_ONGOING = 2;
    public static final int TYPE_VICTORY = 3;
    public static final int TYPE_FAILURE = 4;
    public static final int TYPE_END_WORD = 5;
    /**
     * TYPE_DEUCE adds a seventh mode after the six listed above, and setTextType loads its own
     * badge for it.
     */
    public static final int TYPE_DEUCE = 6;

    /*
        顶部中间显示规则
        1 - 显示秒数和图标，2 - 显示时间文字
     */
    public static final int TEXT_MODE_ONE = 1;
    /**
     * Its value 2 equals TYPE_ONGOING. onDraw and setTimeStr compare textType against the text
     * modes, so the same field carries both meanings.
     */
    public static final int TEXT_MODE_TWO = 2;

    private final float defaultScale = 1;
    /**
     * Peak factor for startTextAnimation. The badge text grows to 1.2 times baseTextSize and then
     * returns to defaultScale.
     */
    private final float textScaleFactor = 1.2f;


    private int textType = TYPE_NONE;
    private int colorType = 1;
    /**
     * Y coordinate of the strip's top edge, in pixels. onLayout sets it to 1.6 times the bottom
     * text size, and the band above it holds the badge and the top bitmap.
     */
    private int stripTop;

    /**
     * Height of the taller of the two scaled strips. It is rebuilt on every initStrips and feeds
     * onMeasure and onDraw.
     */
    private int stripHeight;

    /**
     * Fractions of the view width filled by each side. updateScoreRatio sets them, and they add up
     * to 1 except when the divide leaves rounding error.
     */
    private float leftRatio;
    private float rightRatio;

    private String leftScoreText;
    private String rightScoreText;
    private String leftTopText;
    private String rightTopText;
    private String leftBottomText;
    private String rightBottomText;
    private String timeSecondText;
    private String timeStr;

    private float bottomScoreHeight;

    private float baseTextSize;
    private float textPadding;

    private Paint badgeTextPaint;
    private Paint topTextPaint;
    private Paint bottomTextPaint;
    private Paint scorePaint;
    private Paint redPaint;
    private Paint bluePaint;

    private Matrix badgeMatrix;
    private Matrix topMatrix;

    private Bitmap redStrip;
    private Bitmap blueStrip;

    private Bitmap topBitmap;
    private Bitmap badgeBitmap;

    /**
     * When true, showing the vernier also starts the WebP frame loop instead of drawing only the
     * static image.
     */
    private boolean animVernier;
    private boolean ninePatch;
    private boolean playShowVernier;
    private boolean showBottomScore = true;
    private boolean showTopCenterTime = true;
    /**
     * Set only by setScores. It is combined with visibleNow, so the vernier appears only after
     * scores have been supplied.
     */
    private boolean vernierAllowed;
    private boolean visibleNow;

    /**
     * Marks that shaders, the badge matrix or the measured height are out of date. refresh turns
     * it into requestLayout, and onLayout clears it.
     */
    private boolean needsLayout = false;

    private Bitmap vernierBitmap;
    private WebpImage webpImage;
    /**
     * Sleep between frames in milliseconds. At 80 ms the marker animates at about 12.5 frames per
     * second.
     */
    private long frameDelay = 80;
    private ExecutorService executor = null;
    private Future<?> vernierTask;

    private float heightScale = 1;
    /**
     * Upper bound on the badge scale in onLayout. Zero or a negative value means no cap.
     */
    private float limitTopScale;
    /**
     * Height reserved above the strip in onMeasure. It comes from the top bitmap at construction
     * and is replaced by the badge height whenever setTextType loads a badge.
     */
    private int topBitmapHeight;

    @DrawableRes
    private int redStripRes = R.mipmap.ic_pk_in_allred_strip;
    @DrawableRes
    private int blueStripRes = R.mipmap.ic_pk_in_allblue_strip;

    public SideProgressBar(Context context) {
        this(context, null);
    }

    public SideProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideProgressBar);

        // Attributes must be read before initStrips, because heightScale and ninePatch decide how
        // the strips are stretched.
        playShowVernier = typedArray.getBoolean(R.styleable.SideProgressBar_playShowVernier, false);
        heightScale = typedArray.getFloat(R.styleable.SideProgressBar_progressBarScale, 1);
        ninePatch = typedArray.getBoolean(R.styleable.SideProgressBar_isNinePatch, false);
        showBottomScore = typedArray.getBoolean(R.styleable.SideProgressBar_showBottomScore, showBottomScore);
        showTopCenterTime = typedArray.getBoolean(R.styleable.SideProgressBar_showTopCenterTime, showTopCenterTime);
        typedArray.recycle();

        // The top bitmap is decoded only here. Later calls to setShowTopCenterTime switch drawing
        // on or off but never load it.
        if (showTopCenterTime) {
            topBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pk_pg_top);
            topBitmapHeight = topBitmap.getHeight();
        }
        initStrips();

        badgeTextPaint = new Paint();
        badgeTextPaint.setStyle(Paint.Style.FILL);
        badgeTextPaint.setAntiAlias(true);

        topTextPaint = new TextPaint();
        topTextPaint.setAntiAlias(true);

        bottomTextPaint = new TextPaint();
        bottomTextPaint.setAntiAlias(true);

        scorePaint = new TextPaint();
        scorePaint.setAntiAlias(true);

        final DisplayMetrics disMat = getResources().getDisplayMetrics();

        // Converts 13 dp to pixels, and the extra 0.5 rounds the value. For example, at density 3
        // it gives 39.5 px.
        baseTextSize = disMat.density * 13 + 0.5f;
        scorePaint.setTextSize(baseTextSize);
        topTextPaint.setTextSize(disMat.density * 11 + 0.5f);
        bottomTextPaint.setTextSize(baseTextSize);
        badgeTextPaint.setTextSize(baseTextSize);

        scorePaint.setColor(Color.BLACK);
        topTextPaint.setColor(Color.BLACK);
        bottomTextPaint.setColor(Color.BLACK);
        badgeTextPaint.setColor(Color.WHITE);

        // Must run after scorePaint has its text size, because the reserved bottom height is a
        // multiple of that size.
        setVisibleBottomScore(showBottomScore);
        // Padding of 5 dp between the text and the left and right edges of the view.
        textPadding = disMat.density * 10 * 0.5f;

        redPaint = new Paint();
        redPaint.setFilterBitmap(true);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setAntiAlias(true);
        bluePaint = new Paint();
        bluePaint.setFilterBitmap(true);
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setAntiAlias(true);

    }

    /**
     * Showing decodes the static vernier when playShowVernier is set; with animVernier its frames
     * are then played into it. Hiding stops every frame task and recycles the bitmap. The field
     * keeps the recycled bitmap, which onDraw and the frame loop check for.
     */
    private void toggleVernier(final boolean makeVisible) {
        if (makeVisible) {
            if (playShowVernier) {
                vernierBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pk_pg_vernier);
                if (animVernier) {
                    playVernierAnimation(R.mipmap.ic_pk_pg_vernier);
                }
                postInvalidate();
            }
        } else {
            if (executor != null) {
                executor.shutdownNow();
            }
            if (vernierBitmap != null && !vernierBitmap.isRecycled()) {
                vernierBitmap.recycle();
            }
        }
    }

    private Bitmap scaleBitmapHeight(Bitmap origin) {
        try {

            // A scale of exactly 1 returns the same bitmap object, with no copy made.
            if (heightScale == 1) return origin;
            // For example, a 20 px strip with heightScale 1.5 becomes 30 px; fractional results
            // are truncated by the int cast.
            final float scaleHeightSize = origin.getHeight() * heightScale;
            final Bitmap newBitmap = Bitmap.createBitmap(origin.getWidth(), (int) scaleHeightSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            // In nine-patch mode the bitmap is stretched through the chunk from AppUtils, so only
            // its stretchable regions grow. Otherwise a plain vertical matrix scale stretches
            // every row evenly.
            if (ninePatch) {
                byte[] chunk = AppUtils.buildNinePatchChunk(origin);
                NinePatchDrawable d = new NinePatchDrawable(getResources(), new NinePatch(origin, chunk));
                d.setBounds(0, 0, origin.getWidth(), (int) scaleHeightSize);
                d.draw(canvas);
            } else {

                Matrix matrix = new Matrix();
                matrix.postScale(1, heightScale);
                canvas.drawBitmap(origin, matrix, null);
            }
            return newBitmap;
        } catch (final Exception e) {
            Logger.logWithException(TAG, "getHeightScaleBitmap: ", e);
        }
        return origin;
    }

    /**
     * Reads the whole raw resource into memory in 1 KB chunks and decodes it as an animated WebP.
     * If a read fails, the error is logged, both streams are still closed, and whatever bytes were
     * collected are passed to WebpImage.create.
     */
    private WebpImage loadWebp(final int rawRes) {
        InputStream inputStream = getResources().openRawResource(rawRes);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Logger.logWithException(TAG, "run:catch ", e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.logWithException(TAG, "run:outputStream ", e);
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.logWithException(TAG, "run:inputStream ", e);
            }
        }
        return WebpImage.create(outputStream.toByteArray());
    }


    private void initStrips() {
        Bitmap left, right;
        // colorType 1 puts red on the left and blue on the right. Any other value swaps the sides
        // and turns each strip 180 degrees so that its artwork faces the other way.
        if (colorType == 1) {
            left = BitmapFactory.decodeResource(getResources(), redStripRes);
            right = BitmapFactory.decodeResource(getResources(), blueStripRes);
        } else {
            right = BitmapFactory.decodeResource(getResources(), redStripRes);
            left = BitmapFactory.decodeResource(getResources(), blueStripRes);
            try {
                Matrix matrix = new Matrix();
                matrix.setRotate(180, left.getWidth(), left.getHeight());
                Bitmap rotatedLeft = Bitmap.createBitmap(left, 0, 0, left.getWidth(), left.getHeight(), matrix, true);
                matrix.setRotate(180, right.getWidth(), right.getHeight());
                right = Bitmap.createBitmap(right, 0, 0, right.getWidth(), right.getHeight(), matrix, true);
                // left is reassigned last, so if either rotation throws, both strips keep their
                // unrotated bitmaps.
                left = rotatedLeft;
            } catch (final Exception e) {
                Logger.logWithException(TAG, "initColorType: ", e);
            }
        }
        // This local shadows the field. Because the scaled bitmaps already include the height
        // scale, stripHeight is simply the taller strip's height and the scale is not applied
        // twice.
        final float heightScale = 1;
        redStrip = scaleBitmapHeight(left);
        blueStrip = scaleBitmapHeight(right);
        stripHeight = (int) (Math.max(redStrip.getHeight(), blueStrip.getHeight()) * heightScale);
    }

    private void playVernierAnimation(final int resId) {
        // Reuses the pool unless toggleVernier has shut it down. A fresh pool is needed after
        // shutdownNow, because submitting to a shut-down executor is rejected.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newCachedThreadPool();
        }
        if (vernierTask != null) {
            // Cancels any earlier loop with interruption so that two tasks never render into the
            // same bitmap.
            vernierTask.cancel(true);
        }
        vernierTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int width;
                    int height;
                    // Frames are rendered at the size of the decoded static vernier. If that
                    // bitmap is missing or recycled, an empty bitmap is created at the drawable's
                    // intrinsic size.
                    if (vernierBitmap != null && !vernierBitmap.isRecycled()) {
                        width = vernierBitmap.getWidth();
                        height = vernierBitmap.getHeight();
                    } else {
                        Drawable drawable = getResources().getDrawable(resId);
                        width = drawable.getIntrinsicWidth();
                        height = drawable.getIntrinsicHeight();
                        vernierBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    }
                    // The WebP is decoded once and cached for later runs. The same resource id
                    // serves as both the drawable and the raw frame data.
                    if (webpImage == null) {
                        webpImage = loadWebp(resId);
                    }
                    int frameCount = webpImage.getFrameCount();
                    Activity activity = getTempActivity();
                    int frameIndex = 0;
                    // With no reachable Activity, the task ends without rendering any frame.
                    if (activity != null) {
                        // 逐帧渲染到游标位图，直到页面关闭或线程池停止
                        while (!activity.isFinishing() && !activity.isDestroyed()
                                && executor != null && !executor.isShutdown()
                                && !executor.isTerminated()
                                && !vernierBitmap.isRecycled()) {
                            int nextIndex = frameIndex + 1;
                            // The index wraps modulo the frame count. Math.abs keeps it
                            // non-negative if frameIndex ever overflows past Integer.MAX_VALUE.
                            int frame = frameIndex % frameCount;
                            webpImage.getFrame(Math.abs(frame)).renderFrame(width, height, vernierBitmap);
                            try {
                                // postInvalidate is used because this runs off the UI thread.
                                postInvalidate();
                                Thread.sleep(frameDelay);
                                frameIndex = nextIndex;
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logWithException(TAG, "run: ", e);
                }
            }
        });
    }

    /**
     * Also allows the vernier to be shown. It takes effect at the next visibility change or
     * refreshVernier call. A color of 0 leaves the matching paint unchanged.
     */
    public SideProgressBar setScores(final String leftTopText, final long leftScore, final String rightTopText, final long rightScore,
                                     @ColorInt int topColor, @ColorInt int scoreColor) {
        vernierAllowed = true;
        setTopTexts(leftTopText, rightTopText);
        updateScoreRatio(leftScore, rightScore);
        setTopTextColor(topColor);
        setScoreColor(scoreColor);
        return this;
    }

    public SideProgressBar setScores(final String leftTopText, final int leftScore, final String rightTopText, final int rightScore) {
        // Passes 0 for both colors, so the current top and score text colors are kept.
        return setScores(leftTopText, leftScore, rightTopText, rightScore, 0, 0);
    }

    /**
     * Turns the two scores into fill ratios, and a negative score never fills its own side. Equal
     * scores split in half: 5 and 5 give 0.5 each, as do 0 and 0, through the total == 0 branch.
     * Two positive scores are proportional: 30 and 10 give 0.75 and 0.25. A positive score against
     * a negative one fills that side entirely: 10 and −5 give 1 and 0.
     */
    private void updateScoreRatio(long leftScore, long rightScore) {
        leftScoreText = String.valueOf(leftScore);
        rightScoreText = String.valueOf(rightScore);
        long total;
        long leftPart;
        long rightPart = 1;
        if (leftScore == rightScore) {
            leftPart = Math.abs(leftScore);
            rightPart = Math.abs(rightScore);
            total = leftPart + rightPart;
        } else if ((leftScore > 0 && rightScore > 0) || (rightScore == 0 && leftScore > 0) || (leftScore == 0 && rightScore > 0)) {
            leftPart = leftScore;
            rightPart = rightScore;
            total = leftScore + rightScore;
        } else if (leftScore > 0 && rightScore < 0) {
            leftPart = leftScore;
            rightPart = 0;
            total = leftScore;
        } else if (leftScore < 0 && rightScore > 0) {
            leftPart = 0;
            rightPart = rightScore;
            total = rightScore;
        } else if (leftScore < 0 && rightScore == 0) {
            leftPart = 0;
            total = 1;
        } else if (rightScore < 0 && leftScore == 0) {
            leftPart = 1;
            rightPart = 0;
            total = 1;
        } else {
            leftPart = Math.abs(rightScore);
            rightPart = Math.abs(leftScore);
            total = leftPart + rightPart;
        }
        // 一方有偏移量，不需要按比例显示，如果同分，左侧始终取半比例

        if (total == 0) {
            leftRatio = 0.5f;
            rightRatio = 0.5f;
        } else {
            leftRatio = leftPart / (float) total;
            rightRatio = rightPart / (float) total;

        }
    }

    /**
     * Applies pending state. The layout pass runs only when a setter has marked needsLayout, and a
     * redraw is always posted.
     */
    public void refresh() {
        if (needsLayout) requestLayout();
        postInvalidate();
    }

    public void setTopTexts(final String leftTopText, final String rightTopText) {
        this.leftTopText = leftTopText;
        this.rightTopText = rightTopText;
    }

    public SideProgressBar setScoreColor(@ColorInt final int textColor) {
        // Zero, which is also fully transparent, means keep the current color. Therefore a
        // transparent color cannot be set through this method.
        if (textColor != 0) scorePaint.setColor(textColor);
        return this;
    }

    public void updateScores(final long leftScore, final long rightScore) {
        this.updateScoreRatio(leftScore, rightScore);
    }

    public SideProgressBar setTopTextColor(@ColorInt final int textColor) {
        if (textColor != 0) topTextPaint.setColor(textColor);
        return this;
    }

    /**
     * Reloads and reorders the strip bitmaps right away. The shaders that use them are rebuilt
     * only at the next layout, which refresh triggers.
     */
    public SideProgressBar setColorType(final int colorType) {
        this.colorType = colorType;
        initStrips();
        needsLayout = true;
        return this;
    }

    /**
     * Only stores the resource ids. They take effect the next time initStrips runs, from
     * setColorType or setHeightScale.
     */
    public void setStripRes(@DrawableRes int redRes, @DrawableRes int blueRes) {
        this.redStripRes = redRes;
        this.blueStripRes = blueRes;
    }

    public void setHeightScale(@FloatRange(from = 0.1, to = 2) final float scale, boolean ninePatch) {
        this.heightScale = scale;
        this.ninePatch = ninePatch;
        initStrips();
        needsLayout = true;
    }

    public void setBottomTexts(final String leftBottomText, final String rightBottomText) {
        this.leftBottomText = leftBottomText;
        this.rightBottomText = rightBottomText;
    }

    /**
     * Decodes the badge for the mode; TYPE_NONE clears it. A value not matched by any case keeps
     * the previous badge.
     */
    public SideProgressBar setTextType(final int textType) {
        this.textType = textType;
        switch (textType) {
            case TYPE_NONE:
                badgeBitmap = null;
                break;
            case TYPE_START_WORD:
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pk_inroom_start_word);
                break;
            case TYPE_ONGOING:
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_room_pk_ongoing);
                break;
            case TYPE_VICTORY:
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_room_pk_victory);
                break;
            case TYPE_FAILURE:
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_room_pk_failure);
                break;
            case TYPE_END_WORD:
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pk_inroom_end_word);
                break;
            case TYPE_DEUCE:
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_room_pk_deuce);
                break;
        }
        // A loaded badge's height replaces the reserved top height used by onMeasure, which is why
        // a layout pass is marked.
        if (badgeBitmap != null)
            topBitmapHeight = badgeBitmap.getHeight();
        needsLayout = true;
        return this;
    }

    public void refreshVernier() {
        // Acts only while no frame pool is running. While the animation runs, this call leaves the
        // vernier as it is.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            final boolean vernierAllow = visibleNow & vernierAllowed;
            toggleVernier(vernierAllow);
        }
    }

    public void startTextAnimation(final long duration) {
        // Animates the badge text size from 1× to 1.2× and back to 1× over the given duration, for
        // example 39.5 → 47.4 → 39.5 px. No repeat count is set, so it plays once.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(baseTextSize * defaultScale, baseTextSize * textScaleFactor, baseTextSize * defaultScale);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                float val = (float) valueAnimator.getAnimatedValue();
                badgeTextPaint.setTextSize(val);
                invalidate();
            }
        });
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setInterpolator(new AccelerateInterpolator(0.1f));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.logFile(TAG, "finalize() called");
    }

    /**
     * Only an AppCompatActivity context or one level of ContextWrapper is unwrapped. A null result
     * stops the vernier frame loop from starting.
     */
    public Activity getTempActivity() {
        Context context = getContext();
        Activity activity;
        if (context instanceof AppCompatActivity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            } else {
                activity = null;
            }
        } else {
            activity = null;
        }
        return activity;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int bottomY = stripTop + stripHeight;
        // Each side's width is the view width times its ratio. For example, at a width of 1080 and
        // a ratio of 0.75, red covers 0 to 810 and blue covers 810 to 1080.
        final float leftWidth = getWidth() * leftRatio;
        final float rightWidth = getWidth() * rightRatio;

        canvas.drawRect(0, stripTop, leftWidth, bottomY, redPaint);
        canvas.drawRect(getWidth() - rightWidth, stripTop, getWidth(), bottomY, bluePaint);


        // Score text hangs below the strip, one text size under its bottom edge. A score color of
        // 0 hides both scores.
        if (showBottomScore && scorePaint.getColor() != 0) {
            final float scoreOffsetY = scorePaint.getTextSize();
            if (!TextUtils.isEmpty(leftScoreText))
                canvas.drawText(leftScoreText, textPadding, bottomY + scoreOffsetY, scorePaint);
            if (!TextUtils.isEmpty(rightScoreText))
                canvas.drawText(rightScoreText, getWidth() - scorePaint.measureText(rightScoreText) - textPadding, bottomY + scoreOffsetY, scorePaint);
        }
        if (vernierBitmap != null) {
            float rectX;
            float offset = vernierBitmap.getWidth() / 2f;
            final float halfOffset = offset * 0.4f;
            // Centres the marker on the boundary between the sides. Near the edges it is clamped
            // so that only 20% of its width overhangs. For example, with a 50 px marker at
            // leftWidth 10, rectX is −15, which becomes −10.
            rectX = leftWidth - offset;
            if (rectX <= 0) {
                rectX = -halfOffset;
            } else if (leftWidth + offset > getWidth()) {
                rectX = getWidth() - vernierBitmap.getWidth() + halfOffset;
            }
            if (!vernierBitmap.isRecycled()) {
                float offsetV = 0;
                // A marker taller than the strip is centred on it vertically by lifting it half
                // the difference.
                if (stripHeight < vernierBitmap.getHeight()) {
                    offsetV = (vernierBitmap.getHeight() - stripHeight) / 2f;
                }
                canvas.drawBitmap(vernierBitmap, rectX, stripTop - offsetV, null);
            }
        }

        if (showTopCenterTime && topBitmap != null) {
            canvas.drawBitmap(topBitmap, topMatrix, null);
            if (textType == TYPE_START_WORD) {
                if (!TextUtils.isEmpty(timeSecondText)) {
                    // Countdown case: the seconds are centred in the right half of the top
                    // bitmap's width. The badge is scaled to half that width and placed with its
                    // right edge on the view's centre. This overwrites the matrix that onLayout
                    // built.
                    float xOffset = getFontVCenterOffset(badgeTextPaint);
                    float halfWidth = topBitmap.getWidth() / 2f;
                    float milSecTextOffsetX = halfWidth / 2f - (badgeTextPaint.measureText(timeSecondText) / 2f);
                    canvas.drawText(timeSecondText, getWidth() / 2f + milSecTextOffsetX, stripTop / 2f + xOffset, badgeTextPaint);
                    float scale = halfWidth / badgeBitmap.getWidth();
                    badgeMatrix.setScale(scale, scale);
                    badgeMatrix.postTranslate(getWidth() / 2f - badgeBitmap.getWidth() * scale, stripTop / 2f - badgeBitmap.getHeight() * scale / 2f);
                } else {
                    badgeMatrix.setTranslate(getWidth() / 2f - badgeBitmap.getWidth() / 2f,
                            stripTop / 2f - badgeBitmap.getHeight() / 2f);
                }
                if (badgeBitmap != null) {
                    canvas.drawBitmap(badgeBitmap, badgeMatrix, null);
                }
            } else if (textType == TEXT_MODE_TWO) {
                if (!TextUtils.isEmpty(timeStr)) {
                    final float xOffset = getFontVCenterOffset(badgeTextPaint);
                    canvas.drawText(timeStr, getWidth() / 2f - (badgeTextPaint.measureText(timeStr) / 2f), stripTop / 2f + xOffset, badgeTextPaint);
                }
            }

        } else {
            // Without the top bitmap, the badge is drawn with the matrix from onLayout, centred
            // above the strip.
            if (badgeBitmap != null)
                canvas.drawBitmap(badgeBitmap, badgeMatrix, null);
        }

        final float centerYOffset = getFontVCenterOffset(topTextPaint);
        // Top labels sit inside the strip, with their baselines shifted so that the text is
        // vertically centred on the strip's midline.
        final float yPosition = stripTop + (stripHeight / 2f) + centerYOffset;

        if (!TextUtils.isEmpty(leftTopText))
            canvas.drawText(leftTopText, textPadding, yPosition, topTextPaint);
        if (!TextUtils.isEmpty(rightTopText))
            canvas.drawText(rightTopText, getWidth() - topTextPaint.measureText(rightTopText) - textPadding, yPosition, topTextPaint);
        // These labels sit above the strip, with their baseline half a padding above stripTop.
        if (!TextUtils.isEmpty(leftBottomText))
            canvas.drawText(leftBottomText, textPadding, stripTop - (textPadding / 2f), bottomTextPaint);
        if (!TextUtils.isEmpty(rightBottomText))
            canvas.drawText(rightBottomText, getWidth() - bottomTextPaint.measureText(rightBottomText) - textPadding,
                    stripTop - (textPadding / 2f), bottomTextPaint);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Shaders and matrices are allocated here only when the size changes or a setter has
        // marked needsLayout, not on every draw.
        if ((changed || needsLayout)) {
            needsLayout = false;
            // 重新生成进度条着色器和顶部图标的矩阵
            final BitmapShader redShader = new BitmapShader(redStrip, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            final BitmapShader blueShader = new BitmapShader(blueStrip, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            final float textSize = bottomTextPaint.getTextSize();
            // For example, with 39.5 px text, stripTop is (int) 63.2 = 63.
            stripTop = (int) (textSize + (textSize * 0.6f));
            // Both shaders stretch horizontally by the ratio of view width to red strip width, for
            // example 1080 / 540 = 2. They are shifted down to stripTop so the texture lines up
            // with the drawn rectangles, and CLAMP repeats edge pixels beyond the bitmap.
            final float widthS = (float) getWidth() / redStrip.getWidth();
            final Matrix shaderMatrix = new Matrix();
            shaderMatrix.setScale(widthS, 1f);
            shaderMatrix.postTranslate(0, stripTop);
            redShader.setLocalMatrix(shaderMatrix);
            blueShader.setLocalMatrix(shaderMatrix);
            redPaint.setShader(redShader);
            bluePaint.setShader(blueShader);
            badgeMatrix = new Matrix();
            float xOffset = 0, yOffset = 0;
            if (badgeBitmap != null) {
                // The badge is scaled to fill the band above the strip, capped by limitTopScale.
                // For example, a 126 px badge with stripTop 63 scales by 0.5, or by 0.4 if the cap
                // is 0.4. It is then centred within the band.
                float scaleFactor = stripTop / (float) badgeBitmap.getHeight();
                if (limitTopScale > 0) {
                    if (scaleFactor > limitTopScale) {
                        scaleFactor = limitTopScale;
                    }
                }
                badgeMatrix.setScale(scaleFactor, scaleFactor);
                float scaledWidth = scaleFactor * badgeBitmap.getWidth();
                float scaledHeight = scaleFactor * badgeBitmap.getHeight();
                xOffset = (getWidth() / 2f) - (scaledWidth / 2f);
                yOffset = (stripTop / 2f) - (scaledHeight / 2f);
                badgeMatrix.postTranslate(xOffset, yOffset);
            }

            topMatrix = new Matrix();
            if (topBitmap != null) {
                final int badgeBitmapHeight = topBitmap.getHeight();
                // The top bitmap is scaled so that its height equals stripTop and is centred
                // horizontally. Its bottom edge therefore lands exactly on the strip's top.
                float scaleFactor = stripTop / (float) badgeBitmapHeight;
                topMatrix.setScale(scaleFactor, scaleFactor);
                topMatrix.postTranslate(getWidth() / 2f - topBitmap.getWidth() * scaleFactor / 2f, stripTop - topBitmap.getHeight() * scaleFactor);
            }
        }
    }

    /**
     * Returns the distance from the baseline that vertically centres text on a given y. For
     * example, with top −40 and bottom 10, the result is 25 − 10 = 15.
     */
    public float getFontVCenterOffset(final Paint paint) {
        if (paint == null) {
            Logger.logDebugTag(TAG, "getFontVCenterOffset: paint == null");
            return 0;
        }
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int newHeightSpec;
        // When the height is not fixed, it wraps the strip plus the larger of the reserved bottom
        // and top heights. For example, 30 + max(118.5, 90) gives 148. UNSPECIFIED is turned into
        // EXACTLY so that the parent gets this size.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int heightSize = (int) (stripHeight + Math.max(bottomScoreHeight, topBitmapHeight));
            newHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : heightMode);
        } else {
            newHeightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The vernier counts as visible only when both the changed ancestor and this view are
        // VISIBLE. Hiding either one stops the frame loop and recycles the bitmap.
        visibleNow = visibility == VISIBLE && getVisibility() == VISIBLE;
        toggleVernier(visibleNow & vernierAllowed);
    }

    public void setAnimVernier(boolean animVernier) {
        this.animVernier = animVernier;
    }

    public void setLimitTopStateScale(float limitTopScale) {
        this.limitTopScale = limitTopScale;
    }

    public void setPlayShowVernier(boolean playShowVernier) {
        this.playShowVernier = playShowVernier;
        refreshVernier();
    }

    /**
     * Always turns nine-patch stretching off. Use setHeightScale to keep it on.
     */
    public void setProgressBarScale(@FloatRange(from = 0.1, to = 2) final float scale) {
        setHeightScale(scale, false);
    }

    public void setShowTopCenterTime(boolean showTopCenterTime) {
        this.showTopCenterTime = showTopCenterTime;
    }

    public void setTimeSecond(int ss) {
        timeSecondText = String.valueOf(ss);
    }

    public void setTimeStr(String timeStr) {
        // The text is stored only when textType is 1 or 2; in other modes it is ignored.
        if (textType == TEXT_MODE_ONE || textType == TEXT_MODE_TWO)
            this.timeStr = timeStr;
    }

    public void setVisibleBottomScore(boolean show) {
        showBottomScore = show;
        // Reserves three text heights when scores are shown and two when they are hidden. For
        // example, at 39.5 px that is 118.5 or 79 px.
        if (show) {
            bottomScoreHeight = scorePaint.getTextSize() * 3;
        } else {
            bottomScoreHeight = scorePaint.getTextSize() * 2;
        }
        needsLayout = true;
    }

}
