/*
 * Builds one styled SpannableStringBuilder through chained append calls. Each call adds text, or a
 * one-character placeholder, and attaches spans over just the appended range, from
 * builder.length() - text.length() to builder.length(). The nested span classes supply two-color
 * and multi-color gradients, a vertically centered image, recoloring with centering, and underline
 * removal. TextDrawable draws a background, a resource image or a loaded drawable, with text
 * fitted to its bounds. appendStretchBackground renders text into a bitmap over a stretched
 * background; for a String target the bitmap is returned at once and repainted when Glide
 * delivers, after which the view from setView is invalidated.
 */
package com.ixrivex.common_data.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.text.style.UpdateAppearance;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.ColorBuilder;
import com.ixrivex.common_data.utils.Logger;

import java.util.ArrayList;

/**
 * One instance wraps one builder, and every append method returns this so calls can be chained.
 * Most append methods return without appending anything when the text is null or empty, or when
 * the drawable or span is null.
 */
public class CharacterHelper {

    private static final String TAG = "CharacterHelper";
    /**
     * Created once and never replaced: getBuilder hands out this same instance, so later appends
     * or clear() change text that callers already hold.
     */
    private final SpannableStringBuilder builder;
    /**
     * Used only to call invalidate() after an asynchronous image load has redrawn a bitmap that is
     * already inside the builder.
     */
    private View view;

    public CharacterHelper() {
        builder = new SpannableStringBuilder();
    }

    /**
     * Used by the ColorBuilder-driven appenders to turn a color resource id into an ARGB int,
     * through the AppUtils context.
     */
    @ColorInt
    private int resolveColor(@ColorRes int res) {
        return AppUtils.getInstance().getContext().getResources().getColor(res);
    }

    /**
     * sizeRes is a dimension resource, converted by getDimensionPixelSize, so the AbsoluteSizeSpan
     * gets a pixel size and not a resource id.
     */
    public CharacterHelper appendSized(String text, int color, int sizeRes) {
        return appendStyles(
                text,
                new AbsoluteSizeSpan(AppBase.getContext().getResources().getDimensionPixelSize(sizeRes)),
                new ForegroundColorSpan(color)
        );
    }

    /**
     * Adds text with no span and, unlike the other appenders, makes no empty check.
     */
    public CharacterHelper appendText(String text) {
        builder.append(text);
        return this;
    }


    // 两端渐变支持每一个字
    public CharacterHelper appendGradient(String text, @ColorInt int startColor, @ColorInt int endColor) {
        // The span range is computed after the append. For example, a builder holding "ab" that
        // gets "cde" reaches length 5, so the span covers 2..5.
        if (TextUtils.isEmpty(text)) return this;
        builder.append(text);
        TwoColorGradientSpan span = new TwoColorGradientSpan(startColor, endColor);
        builder.setSpan(span, builder.length() - text.length(), builder.length(), Spanned.SPAN_COMPOSING);
        return this;
    }

    // 可支持多个渐变颜色
    public CharacterHelper appendGradientColors(String text, String[] colorTexts) {
        if (TextUtils.isEmpty(text)) return this;
        builder.append(text);
        // MODE_EMOJI makes the gradient length follow the measured width of this text instead of a
        // fixed vertical line height.
        int mode = LinearGradientSpan.MODE_EMOJI;
        LinearGradientSpan span = new LinearGradientSpan(mode, text, colorTexts);
        builder.setSpan(span, builder.length() - text.length(), builder.length(), Spanned.SPAN_COMPOSING);
        return this;
    }

    public CharacterHelper appendDrawable(TextDrawable drawable) {
        // Delegates to appendCenteredDrawable with no extra style on the placeholder.
        return appendCenteredDrawable(drawable, null);
    }

    public CharacterHelper appendImage(ImageSpan span) {
        if (span == null) return this;
        // A single space acts as the placeholder character that the ImageSpan draws over.
        builder.append(" ");
        builder.setSpan(span, builder.length() - 1, builder.length(), Spanned.SPAN_COMPOSING);
        return this;
    }


    public CharacterHelper appendCenteredDrawable(TextDrawable drawable, CharacterStyle style) {
        if (drawable == null) return this;
        CenterImageSpan span = new CenterImageSpan(drawable);
        // The "_" placeholder is never shown, because CenterImageSpan replaces it. The optional
        // style, such as a ClickableSpan, covers the same single character.
        builder.append("_");
        builder.setSpan(span, builder.length() - 1, builder.length(), Spanned.SPAN_COMPOSING);
        if (style != null) {
            builder.setSpan(style, builder.length() - 1, builder.length(), Spanned.SPAN_COMPOSING);
        }
        return this;
    }

    public CharacterHelper appendColor(String text, int color) {
        return appendStyles(text, new ForegroundColorSpan(color));
    }

    public CharacterHelper appendClickableColor(String text, int color, ClickableSpan clickableSpan) {
        return appendStyles(text, clickableSpan, new ForegroundColorSpan(color));
    }

    public CharacterHelper appendClickable(String text, ClickableSpan clickableSpan) {
        return appendStyles(text, clickableSpan);
    }

    public CharacterHelper appendForegroundColor(String text, @ColorInt int color) {
        if (TextUtils.isEmpty(text)) return this;
        builder.append(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, builder.length() - text.length(), builder.length(), Spanned.SPAN_COMPOSING);
        return this;
    }

    public CharacterHelper appendColorPlain(String text, int color) {
        // A scale of 0 skips the RelativeSizeSpan, so only the ColorTextSpan is applied.
        return appendScaledColor(text, color, 0);
    }

    /**
     * Mode 1 uses a single color resource. Mode 2 becomes a gradient only when exactly two
     * resources are given. Any other mode or resource count appends nothing at all, for example
     * mode 2 with three resources drops the text.
     */
    public CharacterHelper appendColorConfig(String text, ColorBuilder colorBuilder) {
        if (colorBuilder.getMode() == 1) {
            int resId = colorBuilder.getFirstRes();
            appendForegroundColor(text, resolveColor(resId));
        } else if (colorBuilder.getMode() == 2) {
            Integer[] colorRes = colorBuilder.getColorResArray();
            if (colorRes.length == 2) {
                int firstColor = resolveColor(colorRes[0]);
                int seconColor = resolveColor(colorRes[1]);
                appendGradient(text, firstColor, seconColor);
            }
        }
        return this;
    }


    public CharacterHelper appendScaledColor(String text, int color, float scaleRation) {
        if (TextUtils.isEmpty(text)) return this;
        builder.append(text);
        // Ratios of 0 or less, and exactly 1, add no size span. A ratio of 1.5 renders the text at
        // 150% of the surrounding size.
        if (!(scaleRation <= 0) && scaleRation != 1) {
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(scaleRation);
            builder.setSpan(relativeSizeSpan, builder.length() - text.length(), builder.length(), Spanned.SPAN_COMPOSING);
        }
        // ColorTextSpan is a ReplacementSpan, so the range is measured and drawn as a single unit
        // by that span rather than by the normal text layout.
        ColorTextSpan colorSpan = new ColorTextSpan(color);
        builder.setSpan(colorSpan, builder.length() - text.length(), builder.length(), Spanned.SPAN_COMPOSING);
        return this;
    }

    public CharacterHelper appendStrikethrough(String text, @ColorInt int color, float sizeRatio) {
        // Goes through appendStylesNoExpand, so the strike, color and size cover only this text
        // even if text is later inserted at its edges.
        return appendStylesNoExpand(text, new ForegroundColorSpan(color), new RelativeSizeSpan(sizeRatio), new StrikethroughSpan());
    }


    public CharacterHelper appendColorWithSize(String text, @ColorInt int color, float sizeRatio) {
        return appendStyles(text, new ForegroundColorSpan(color), new RelativeSizeSpan(sizeRatio));
    }

    public CharacterHelper appendClickableNoUnderline(String text, int color, ClickableSpan clickableSpan) {
        // NoUnderlineSpan turns off the underline that ClickableSpan's default draw state turns
        // on, so the link shows only its color.
        return appendStyles(text, clickableSpan,
                new ForegroundColorSpan(color),
                new NoUnderlineSpan());

    }


    /**
     * Same mode handling as appendColorConfig, with sizeFloat applied as a relative size in both
     * branches.
     */
    public CharacterHelper appendConfigScaled(String text, ColorBuilder colorBuilder, float sizeFloat) {
        if (colorBuilder.getMode() == 1) {
            int resId = colorBuilder.getFirstRes();
            int color = AppUtils.getInstance().getContext().getResources().getColor(resId);
            appendColorWithSize(text, color, sizeFloat);
        } else if (colorBuilder.getMode() == 2) {
            Integer[] colorRes = colorBuilder.getColorResArray();
            if (colorRes.length == 2) {
                int firstColor = resolveColor(colorRes[0]);
                int seconColor = resolveColor(colorRes[1]);
                appendGradientScaled(text, firstColor, seconColor, sizeFloat);
            }
        }
        return this;
    }


    public CharacterHelper appendStretchBackground(Context context, int screenWidth, String content, ColorBuilder colorBuilder, Object o) {
        // The length is captured before the append, so the ImageSpan covers exactly the content
        // appended below.
        int curCharLen = builder.length();
        //消除换行符
        content = AppUtils.removeLineBreaks(content);
        if (TextUtils.isEmpty(content)) {
            Logger.logFile(TAG, "addProcessStretchBg: TextUtils.isEmpty(content) ");
            return this;
        }
        builder.append(content);

        // o selects the background: a String is loaded by Glide, and an Integer is a drawable
        // resource. Any other type leaves the bitmap empty at the computed size.
        Bitmap bitmap = createTextBitmap(screenWidth, content, colorBuilder, o);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range join the image
        // span, while text inserted at its end does not.
        builder.setSpan(imageSpan, curCharLen, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    private Bitmap createTextBitmap(int constraintRight, String content, final ColorBuilder colorBuilder, Object target) {
        // The padding is applied on every side of the text, and lineMargin is the gap between
        // wrapped lines.
        final int padding = AppUtils.dp2px(12);
        final int lineMargin = AppUtils.dp2px(7);

        // The usable width is the given right edge minus a padding on each side.
        int stretchWidth = constraintRight - 2 * padding;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Paint paint = new Paint();
        int textSizeSp = AppUtils.sp2px(AppBase.getContext(), 14);
        paint.setTextSize(textSizeSp);
        paint.setAntiAlias(true);
        ArrayList<String> listData = new ArrayList<>();//换行处理
        float messageWidth = paint.measureText(content);
        int bitmapContentWidth;
        // Wrapping is needed when the text plus both paddings exceeds stretchWidth. Otherwise the
        // bitmap is exactly that wide, for example 500 + 2 × 36 = 572 when stretchWidth is 1000.
        if ((int) messageWidth + 2 * padding > stretchWidth) {
            bitmapContentWidth = stretchWidth;
            try {

                int count = content.length();
                int start = 0;
                // The window grows one character at a time from start. On overflow i backs up one,
                // content[start, i) becomes a line, and the next line begins at i.
                for (int i = 0; i < count; i++) {
                    float widthTemp = paint.measureText(content, start, i + 1);
                    if (widthTemp + 2 * padding > stretchWidth) {
                        i--;
                        String substring = content.substring(start, i);
                        // When the cut leaves the first half of a surrogate pair at the end, one
                        // more char is taken so the pair is not split across lines.
                        if (substring.endsWith("\uD83D")) {//处理emoji显示乱码
                            i++;
                            substring = content.substring(start, i);
                        }
                        listData.add(substring);
                        //防止最后的文字比规定的宽度还要宽。导致显示不全
                        if (paint.measureText(content, i, content.length()) + 2 * padding < stretchWidth) {
                            //加入最后一行文字
                            listData.add(content.substring(i));
                        }
                        start = i;
                    }
                }
            } catch (Exception e) {
                // An exception, for example from substring bounds, is logged. The lines collected
                // so far are still drawn.
                Logger.logWithException(TAG, "drawableToBitmap: ", e);
            }
        } else {
            bitmapContentWidth = (int) messageWidth + 2 * padding;
            listData.add(content);
        }
        int lineSize = listData.size();
        int textHeight = (int) paint.getTextSize();
        // Each line takes textHeight, plus margins between the lines and padding at the top and
        // bottom. For example, 3 lines of 42 px with a 21 px margin and 36 px padding give 126 +
        // 42 + 72 = 240.
        int bitmapContentHeight = lineSize * textHeight + (lineSize - 1) * lineMargin + 2 * padding;

        Bitmap bitmap = Bitmap.createBitmap(bitmapContentWidth, bitmapContentHeight, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // distance is the offset from the middle of the font box to the baseline. Adding it to
        // half the text size puts the baseline where the glyphs sit centered in a textSize-tall
        // band.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLine = paint.getTextSize() / 2 + distance;

        // Only mode 1 sets a text color. Other modes keep the Paint's default color.
        if (colorBuilder.getMode() == 1) {
            paint.setColor(colorBuilder.getFirstColor());
        }

        if (target instanceof String) {

            // The text is drawn at once, so the bitmap returned below shows it before the
            // background has loaded.
            drawLines(padding, lineMargin, paint, canvas, baseLine, listData);

            Glide.with(AppBase.getContext())
                    .asBitmap()
                    .load(target)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap1, @Nullable Transition<? super Bitmap> transition) {
                            // The shared canvas is cleared first, so the text drawn earlier does
                            // not show twice. Then the nine-patch is stretched to the full bitmap
                            // and the text is drawn on top again.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            byte[] ninePatchChunk = AppUtils.buildNinePatchChunk(bitmap1);

                            NinePatch ninePatch = new NinePatch(bitmap1, ninePatchChunk);
                            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(AppBase.getContext().getResources(), ninePatch);

                            // bitmap here is the outer bitmap that the ImageSpan holds, and
                            // bitmap1 is the loaded image. The outer bitmap is redrawn in place.
                            int height = bitmap.getHeight();
                            ninePatchDrawable.setBounds(0, 0, bitmap.getWidth(), height);
                            ninePatchDrawable.draw(canvas);
                            drawLines(padding, lineMargin, paint, canvas, baseLine, listData);
                            // The view must be invalidated because the span's bitmap changed after
                            // layout. Without a view set, the change appears only on the next
                            // redraw.
                            if (view != null) {
                                view.invalidate();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {

                        }
                    });

        } else if (target instanceof Integer) {
            // The resource path is synchronous: the drawable is stretched over the whole bitmap,
            // then the text is drawn.
            Drawable drawable = AppBase.getContext().getDrawable((Integer) target);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            drawLines(padding, lineMargin, paint, canvas, baseLine, listData);
        }
        return bitmap;
    }

    /**
     * Each line starts at x = padding, with baseline (i+1)·baseLine + i·lineMargin + padding. For
     * example, with a baseLine of 30, a 21 px margin and 36 px padding, the second line sits at 60
     * + 21 + 36 = 117.
     */
    private void drawLines(int padding, int lineMargin, Paint paint, Canvas canvas, float baseLine, ArrayList<String> listData) {
        int lineCount = listData.size();
        for (int i = 0; i < lineCount; i++) {
            String substring = listData.get(i);
            canvas.drawText(substring, padding, (i + 1) * baseLine + i * lineMargin + padding, paint);
        }
    }

    public CharacterHelper appendGradientScaled(String text, @ColorInt int start, @ColorInt int end, float sizeRatio) {
        return appendStyles(text, new TwoColorGradientSpan(start, end), new RelativeSizeSpan(sizeRatio));
    }


    /**
     * A Glide target that forwards the loaded drawable into a TextDrawable. setTarget must be
     * called before the load completes, otherwise the result is ignored.
     */
    public static class NetDrawableTarget extends CustomTarget<Drawable> {
        private TextDrawable drawable;
        private final String tag = "LoadNetDrawable";
        private View view;

        public NetDrawableTarget() {

        }

        @Override
        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
            if (this.drawable != null) {
                // TextDrawable.setImageDrawable recomputes the bounds, so the view is invalidated
                // to lay out and draw the new size.
                this.drawable.setImageDrawable(drawable);
                if (view != null) {
                    view.invalidate();
                }
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable drawable) {

        }

        public void setTarget(TextDrawable drawable, View view) {
            this.drawable = drawable;
            this.view = view;
        }
    }

    /**
     * Draws its drawable centered on the text's ascent–descent midpoint, and widens the line
     * metrics so that drawable fits.
     */
    public static class CenterImageSpan extends ImageSpan {
        private final String label = "CenterImageSpan";

        public CenterImageSpan(Drawable b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x, int top, int y, int bottom,
                         @NonNull Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The center is the midpoint between y+ascent and y+descent. For example, with y=100,
            // ascent -40 and descent 10 the center is 85, and a drawable 30 tall is moved to 70.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text,
                           int start, int end,
                           @Nullable Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // fm is changed so the line reserves room for the drawable: ascent = -(half the
            // drawable height + a quarter of the font height) and descent = half minus that
            // quarter. A 60 px drawable with a 40 px font gives -40 and 20.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHalfHeight = (rect.bottom - rect.top) / 2;
                int quarterFont = fontHeight / 4;

                int bottom = drHalfHeight - quarterFont;
                fm.top = fm.ascent = -(drHalfHeight + quarterFont);
                fm.bottom = bottom;
                fm.descent = bottom;
            }
            // rect.right is returned rather than the width, so a left inset in the bounds, such as
            // TextDrawable's default 10, becomes extra space before the image.
            return rect.right;
        }
    }

    public View getView() {
        return view;
    }

    public SpannableStringBuilder getBuilder() {
        // Returns the live builder, which later appends keep changing.
        return builder;
    }

    /**
     * Every style spans the whole appended text. A span object already in the builder is moved
     * here rather than duplicated, so each call needs new instances.
     */
    public CharacterHelper appendStyles(String text, CharacterStyle... styles) {
        if (TextUtils.isEmpty(text)) return this;
        builder.append(text);
        for (CharacterStyle style : styles) {
            builder.setSpan(style, builder.length() - text.length(), builder.length(), Spanned.SPAN_COMPOSING);
        }
        return this;
    }

    public void clear() {
        try {
            // Spans are removed before the text. Any exception is only printed, so the builder may
            // be left partly cleared.
            builder.clearSpans();
            builder.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses SPAN_EXCLUSIVE_EXCLUSIVE instead of the SPAN_COMPOSING flag that the other appenders
     * pass, so text inserted at either edge of this range is not covered.
     */
    public CharacterHelper appendStylesNoExpand(String text, CharacterStyle... styles) {
        if (TextUtils.isEmpty(text)) return this;
        builder.append(text);
        for (CharacterStyle style : styles) {
            Logger.logDebug("processDel", "processDel: " + builder.toString() + builder.length());
            builder.setSpan(style, builder.length() - text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public void setView(View view) {
        // Must be set before asynchronous backgrounds finish loading for them to appear without
        // another redraw.
        this.view = view;
    }


    /**
     * draw checks its sources in order: contentDrawable, then imageDrawable, then a background
     * with text. The background is a rounded rect in bgColor, or a resource drawable when
     * drawableRes is non-zero. Nothing is drawn until bounds have been set.
     */
    public static class TextDrawable extends Drawable {
        private boolean noLeftPadding;

        private RectF rect;
        String text = "";
        private int bgColor;//背景颜色
        private int textSize = 30;//文字大小
        @ColorInt
        private int textColor = Color.BLACK;//文字的颜色
        @DrawableRes
        private int drawableRes = 0;//解析资源图片的id
        /**
         * A width or height equal to these values means "fit to text" in updateBounds. An explicit
         * request of exactly 50 or 30 is therefore treated as automatic.
         */
        private int autoWidthValue = 50;//默认宽失败赋值
        private int autoHeightValue = 30;//默认高失败赋值
        private int width = 50;//默认宽度
        private int height = 30;//默认高度

        private Paint bgPaint;//背景的画笔

        private TextPaint textPaint;//文字画笔

        private Context context;
        private boolean keepRatio = false;//保持原来的比例
        private Drawable imageDrawable;

        private Drawable contentDrawable;
        private Drawable loadedDrawable;
        private int tintColor;

        /**
         * Applies the default text size and color. bgColor starts at 0, which is transparent, so
         * the background is invisible until setBgColor is called.
         */
        public TextDrawable(Context context) {
            this.context = context;
            if (bgPaint == null) {
                bgPaint = new Paint();
            }
            if (textPaint == null) {
                textPaint = new TextPaint();
            }
            //background 背景画笔属性
            updateBgPaint();
            //text-paint 文字画笔属性
            updateTextPaint();
        }

        public TextDrawable(Context context, int w, int h) {
            this(context);
            setSize(w, h);
        }

        /**
         * keepRatio affects only setImageDrawable, where the width follows the image's aspect
         * ratio.
         */
        public TextDrawable(Context context, int w, int h, boolean keepRatio) {
            this(context);
            this.keepRatio = keepRatio;
            setSize(w, h);
        }


        //实际的绘制方法
        @Override
        public void draw(@NonNull Canvas canvas) {
            Drawable drawable = contentDrawable;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }

            if (imageDrawable != null) {
                imageDrawable.draw(canvas);
                return;
            }
            if (rect == null) {
                return;
            }

            if (drawableRes == 0) {
                canvas.drawRoundRect(rect, 10, 10, bgPaint);//画背景
            } else {
                // The resource drawable is loaded once and cached. Its bounds and tint are the
                // ones in effect at the first draw, so later bound or tint changes do not reach
                // it.
                if (loadedDrawable == null) {
                    loadedDrawable = context.getResources().getDrawable(drawableRes);
                    if (tintColor != 0) {
                        loadedDrawable.setTint(tintColor);
                    }
                    loadedDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                }
                loadedDrawable.draw(canvas);
            }

            if (TextUtils.isEmpty(text)) {
                return;
            }
            drawText(canvas);
        }

        private void drawText(@NonNull Canvas canvas) {//绘制文字
            //要画的矩形大小
            float realWidth = rect.right - rect.left;
            float realHeight = rect.bottom - rect.top;
            // The text size is reset to 60% of the rect height, overriding setTextSizePx and
            // setTextSizeRes at draw time. Those sizes still affect measuring in updateBounds.
            textSize = (int) (realHeight * 0.6f);
            textPaint.setTextSize(textSize);

            //变换文字大小
            float textWidth = textPaint.measureText(text);
            // Shrinks the text in 5 px steps while it is wider than the rect, stopping at 5 px or
            // below. For example, in a 50 px tall rect it tries 30, then 25, then 20.
            while (textWidth > realWidth && textPaint.getTextSize() > 5) {
                //变换画笔
                textPaint.setTextSize(textPaint.getTextSize() - 5);
                textWidth = textPaint.measureText(text);
            }
            float realX = rect.left + realWidth / 2;
            float realY = rect.top + realHeight / 2;
            // The text is centered horizontally. Adding a third of the text size to the vertical
            // center approximates a baseline that centers the glyphs.
            canvas.drawText(text, realX - textWidth / 2, realY + textPaint.getTextSize() / 3, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the color filter reach only the background paint, not the text or any
            // child drawable.
            bgPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            // The RectF copy is what draw and drawText use to place the background and the text.
            rect = new RectF(left, top, right, bottom);
        }

        private void updateBgPaint() {//更新画笔Bg
            bgPaint.setColor(bgColor);
        }

        private void updateTextPaint() {
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.setTypeface(Typeface.DEFAULT);
        }

        /**
         * Recomputes its own bounds from the size and text first, then gives those bounds to the
         * content drawable.
         */
        public void setContentDrawable(Drawable drawable) {
            this.contentDrawable = drawable;
            updateBounds();
            drawable.setBounds(getBounds());
        }


        public void setSize(int w, int h) {
            this.width = w;
            this.height = h;
            updateBounds();
        }

        public boolean isKeepRatio() {
            return keepRatio;
        }

        public void setDrawableRes(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
            updateBounds();
        }

        /**
         * Keeps the current bounds and stretches the drawable to them.
         */
        public void setContentDrawableKeepBounds(Drawable drawable) {
            if (drawable == null) return;
            this.contentDrawable = drawable;
            drawable.setBounds(getBounds());
        }

        /**
         * Adopts the drawable's own bounds as this drawable's bounds.
         */
        public void setContentDrawableCopyBounds(Drawable drawable) {
            if (drawable == null) return;
            this.contentDrawable = drawable;
            setBounds(drawable.getBounds());
        }

        public void setBgColor(@ColorInt int bgColor) {
            this.bgColor = bgColor;
            updateBgPaint();
        }

        //用图片代替背景
        public void setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            // With keepRatio the height is kept and the width follows the image. For example, a
            // height of 30 with a 200×100 image gives bounds (0,0,60,30), with no left inset.
            if (keepRatio) {
                //原来的宽高比不变
                int bmpWidth = imageDrawable.getIntrinsicWidth();
                int bmpHeight = imageDrawable.getIntrinsicHeight();
                //需要处理宽高为0的图片，
                if (bmpWidth == 0 || bmpHeight == 0) {
                    updateBounds();
                    imageDrawable.setBounds(getBounds());
                    return;
                }
                setBounds(0, 0, (int) (height * ((float) bmpWidth / (float) bmpHeight)), height);
                imageDrawable.setBounds(getBounds());
            } else {
                updateBounds();
                imageDrawable.setBounds(getBounds());
            }
        }

        public void setNoLeftPadding() {
            this.noLeftPadding = true;
        }

        public void updateBounds() {

            // The left edge is inset by 10 unless setNoLeftPadding was called. The right edge is
            // realWidth itself, so an inset box is 10 px narrower than realWidth.
            if (TextUtils.isEmpty(text)) {
                setBounds(noLeftPadding ? 0 : 10, 0, width, height);
            } else {
                float textWidth = textPaint.measureText(text);
                int realWidth = width;
                //自适应
                if (realWidth == autoWidthValue) {
                    // Automatic width is the text width plus 20. Automatic height is 1.5 times the
                    // text size. For example, text 80 px wide at size 30 gives bounds
                    // (10,0,100,45).
                    realWidth = (int) textWidth + 20;//左右各10个padding
                }

                int realHeight = height;
                //自适应
                if (height == autoHeightValue) {
                    realHeight = (int) (textPaint.getTextSize() * 1.5f);
                }
                setBounds(noLeftPadding ? 0 : 10, 0, realWidth, realHeight);
            }
        }

        public void setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            textPaint.setColor(textColor);
        }

        public void setTextSizePx(int sizePx) {
            // Does not call updateBounds, so the new size changes the bounds only at the next
            // setText, setSize or updateBounds.
            textPaint.setTextSize(sizePx);
        }

        public void setTextSizeRes(@DimenRes int textSizeRes) {
            int textSizePx = context.getResources().getDimensionPixelSize(textSizeRes);
            textPaint.setTextSize(textSizePx);
        }

        //文字变化之后要改变背景的长度
        public void setText(String text) {
            // The bounds are recomputed because the automatic width and height depend on the
            // measured text.
            this.text = text;
            updateBounds();
        }

        public void setTintColor(int tintColor) {
            // Takes effect only when the resource drawable is first loaded in draw. A value of 0
            // means no tint.
            this.tintColor = tintColor;
        }
    }

    /**
     * Keeps its range in the UnderlineSpan type but turns the underline off, cancelling one that
     * was turned on by another span.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        public NoUnderlineSpan() {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each glyph gets a vertical gradient, because x1 equals x0: it runs from startColor at y=0 to
     * endColor at one line height. MIRROR reflects it for every further band of that height.
     */
    public class TwoColorGradientSpan extends CharacterStyle implements UpdateAppearance {
        private int startColor;
        private int endColor;

        public TwoColorGradientSpan(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            float width = 0, height = tp.descent() - tp.ascent();
            Shader shader = new LinearGradient(0, 0, width, height, startColor, endColor, Shader.TileMode.MIRROR);
            tp.setShader(shader);

        }
    }


    /**
     * Tints text with a multi-color LinearGradient. MODE_PLAIN is vertical over one line height.
     * MODE_EMOJI is diagonal, across the measured text width plus two spaces.
     */
    public static class LinearGradientSpan extends CharacterStyle implements UpdateAppearance {
        public static final int MODE_PLAIN = 0;//普通计算方式
        public static final int MODE_EMOJI = 1;//计算emoji等占多格的字符像素大小计算方式

        @Nullable
        private float[] positions;
        private int[] colors;
        private int mode = MODE_PLAIN;
        private final String text;

        public LinearGradientSpan(int mode, String text, String[] colors) {
            this(mode, text, colors, null);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            float width, height;
            if (mode == MODE_PLAIN) {
                width = 0;
                height = tp.descent() - tp.ascent();
            } else {
                float prefixOffset = tp.measureText(" ") * 2;
                // Each match of the character class is replaced by a single space before
                // measuring, so those characters count as space width in the gradient length.
                width = tp.measureText(text.replaceAll("[\\uD83D\\uDE00-\\uD83D\\uDE4F]", " ")) + prefixOffset;
                height = tp.descent() - tp.ascent();
            }
            // If the shader cannot be built, the error is logged and the paint keeps whatever
            // shader it had.
            try {
                Shader shader = new LinearGradient(0, 0, width, height, colors, positions, Shader.TileMode.MIRROR);
                tp.setShader(shader);
            } catch (Exception e) {
                Logger.logWithException(TAG, "updateDrawState: ", e);
            }
        }


        public LinearGradientSpan(int mode, String text, String[] colors, @Nullable float[] positions) {
            this.mode = mode;
            this.text = text == null ? "" : text;
            // Fewer than two colors, or any string that Color.parseColor rejects, falls back to
            // plain white on white.
            if (colors == null || colors.length < 2) {
                this.colors = new int[]{Color.WHITE, Color.WHITE};
                Logger.logInfo(TAG, "LinearGradientFontSpans: colors 颜色数量不足");
            } else {
                try {
                    int[] temp = new int[colors.length];
                    for (int i = 0; i < colors.length; i++) {
                        String colorStr = colors[i];
                        temp[i] = Color.parseColor(colorStr);
                    }
                    this.colors = temp;
                } catch (Exception e) {
                    Logger.logErrorWithCause(TAG, "LinearGradientFontSpan1: ", e);
                    this.colors = new int[]{Color.WHITE, Color.WHITE};
                }
                // Positions are kept only when they match the color count. Otherwise they stay
                // null, and LinearGradient spaces the colors evenly.
                if (positions != null && this.colors.length == positions.length) {
                    this.positions = positions;
                }
            }
        }


    }


    /**
     * Replaces its range with the same text drawn in its own color, shifted so the glyphs are
     * centered in the line.
     */
    public class ColorTextSpan extends ReplacementSpan implements UpdateAppearance {
        private final int color;

        public ColorTextSpan(int color) {
            this.color = color;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Only the width is reported. fm is left unchanged, so the line height comes from the
            // surrounding text.
            return (int) paint.measureText(text.subSequence(start, end).toString());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // The color is set on the paint that the layout passes in, which is shared with the
            // rest of the drawing.
            paint.setColor(color);
            CharSequence cur = text.subSequence(start, end);
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // The baseline moves by the difference between the glyph center and the line center.
            // For example, with y=100, ascent -40, descent 10, top 60 and bottom 120, the centers
            // are 85 and 90, so the text is drawn at 105.
            canvas.drawText(cur.toString(), x, y - ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / (float) 2 - ((top + bottom) / (float) 2)), paint);
        }
    }

}
