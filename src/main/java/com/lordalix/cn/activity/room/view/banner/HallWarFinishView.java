/*
 * Draws a banner over the image view: a centered bottom title with an optional top title and, when
 * progress is switched on, a centered box image plus two bars that meet at a slanted seam placed
 * by the left and right values. setBoxBitmaps decodes the resource bitmaps. updateShaders scales
 * them to 95% of the view width on a layout change, and onDraw paints them through bitmap shaders
 * clipped by paths. Scaling runs only from onLayout, so the bitmaps and setShowProgress(true) must
 * be set before the view is laid out. setLabels and setTitles only store values and need refresh()
 * to be drawn.
 */
package com.lordalix.cn.activity.room.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lordalix.cn.R;

/**
 * Calls super.onDraw first, so any image set on this image view is painted beneath the titles and
 * bars.
 */
public class HallWarFinishView extends AppCompatImageView {
    //顶部文字
    private String topText;
    //底部文字
    private String bottomText;
    //顶部字体大小
    private float topTextSize;
    //底部字体大小
    private float bottomTextSize;
    //文字间隔
    private int textMargin = (int) (getResources().getDisplayMetrics().density * 5 + 0.5f);
    //左右字体大小
    private float sideTextSize;
    /**
     * Paint for the left and right labels; like the title paints, its size is rescaled from a
     * stored base size in updateShaders.
     */
    private TextPaint sideTextPaint;
    //底部字体
    private TextPaint bottomTextPaint;
    //顶部字体
    private TextPaint topTextPaint;
    //整体的比例
    private final float scaleRatio = 0.95f;
    //左边文字
    private String leftText;
    //右边文字
    private String rightText;
    //左右比例
    private float leftRatio, rightRatio;
    //控件宽，高，底部间隔
    private float viewWidth, viewHeight, bottomMargin;
    //画笔
    private Paint strokePaint, basePaint, secondPaint;
    //base bitmap
    private Bitmap baseBitmap, secondBitmap, thirdBitmap, secondSourceBitmap, scaledBaseBitmap, scaledThirdBitmap;
    //矩阵
    private Matrix scaleMatrix, baseShaderMatrix, secondShaderMatrix;
    /**
     * Gates the box, bars and side labels in onDraw and whether onLayout builds the scaled
     * bitmaps; setting it neither redraws nor rescales by itself.
     */
    private boolean showProgress;

    public HallWarFinishView(Context context) {
        this(context, null);
    }

    public HallWarFinishView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HallWarFinishView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A 1dp stroke, rounded to whole pixels; onDraw adds this width to the left edge of the
        // side-label area.
        int with = (int) (getResources().getDisplayMetrics().density * 1 + 0.5f);
        strokePaint.setStrokeWidth(with);
        topTextPaint = new TextPaint();
        topTextPaint.setColor(Color.parseColor("#f9e6c4"));
        topTextPaint.setAntiAlias(true);
        topTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        topTextSize = getResources().getDimension(R.dimen.font_size_s);
        topTextPaint.setTextSize(topTextSize);
        bottomTextPaint = new TextPaint();
        bottomTextPaint.setColor(Color.parseColor("#f9e6c4"));
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        bottomTextSize = getResources().getDimension(R.dimen.font_size_30);
        bottomTextPaint.setTextSize(bottomTextSize);
        sideTextPaint = new TextPaint();
        sideTextPaint.setColor(Color.parseColor("#f9e6c4"));
        sideTextPaint.setAntiAlias(true);
        sideTextSize = getResources().getDimension(R.dimen.font_size_xxs);
        sideTextPaint.setTextSize(sideTextSize);
    }


    /**
     * 响应尺寸变化
     */
    private void updateShaders() {
        //计算背景图片的缩放比例
        float ratio = viewWidth * scaleRatio / baseBitmap.getWidth();
        // Example: a 400px-wide view and a 380px-wide base image give 400*0.95/380 = 1.0.
        // baseBitmap must be non-null here, which onLayout checks before calling.
        if (scaleMatrix == null) {
            scaleMatrix = new Matrix();
        }
        //设置矩阵放大倍数
        scaleMatrix.setScale(ratio, ratio);
        //根据放大倍数调整字体大小
        topTextPaint.setTextSize(topTextSize * ratio);
        // Scaling from the stored base sizes rather than the paint's current size keeps repeated
        // layout changes from compounding the factor.
        bottomTextPaint.setTextSize(bottomTextSize * ratio);
        sideTextPaint.setTextSize(sideTextSize * ratio);
        //缩放background的Bitmap
        if (baseBitmap != null) {
            // All three images share one matrix, so they keep their relative sizes after scaling.
            scaledBaseBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), scaleMatrix, true);
        }
        //缩放进度的bitmap
        if (secondSourceBitmap != null) {
            secondBitmap = Bitmap.createBitmap(secondSourceBitmap, 0, 0, secondSourceBitmap.getWidth(), secondSourceBitmap.getHeight(), scaleMatrix, true);
        }
        //缩放盒子的bitmap
        if (thirdBitmap != null) {
            scaledThirdBitmap = Bitmap.createBitmap(thirdBitmap, 0, 0, thirdBitmap.getWidth(), thirdBitmap.getHeight(), scaleMatrix, true);
        }
        // CLAMP repeats edge pixels beyond the bitmap, so a path that pokes slightly past the
        // image still fills. The shader is positioned later, in onDraw.
        basePaint.setShader(new BitmapShader(scaledBaseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (secondBitmap != null) {
            secondPaint.setShader(new BitmapShader(secondBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /**
     * 三个盒子的资源
     */
    public void setBoxBitmaps(@DrawableRes int baseRes, @DrawableRes int secondRes, @DrawableRes int thirdRes) {
        // A zero id keeps the previously decoded bitmap. Decoding does not rescale anything; that
        // waits for the next changed layout.
        if (baseRes != 0) {
            baseBitmap = BitmapFactory.decodeResource(getResources(), baseRes);
        }
        if (secondRes != 0) {
            secondSourceBitmap = BitmapFactory.decodeResource(getResources(), secondRes);
        }
        if (thirdRes != 0) {
            thirdBitmap = BitmapFactory.decodeResource(getResources(), thirdRes);
        }
        postInvalidate();
    }

    /**
     * 设置左右字体，及比例
     */
    public HallWarFinishView setLabels(String left, int leftValue, String right, int rightValue) {
        leftText = left;
        rightText = right;
        // Summing into a float makes the divisions fractional: left 3 and right 1 give 0.75 and
        // 0.25. A zero total splits the bar evenly. No redraw is posted, so call refresh()
        // afterward.
        float all = leftValue + rightValue;
        if (all != 0) {
            leftRatio = (leftValue / all);
            rightRatio = (rightValue / all);
        } else {
            leftRatio = 0.5f;
            rightRatio = 0.5f;
        }
        return this;
    }

    public void refresh() {
        postInvalidate();
    }

    /**
     * Only stores the text; call refresh() to redraw.
     */
    public HallWarFinishView setTitles(String top, String bottom) {
        topText = top;
        bottomText = bottom;
        return this;
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //垂直中心
        float centerY = viewHeight / 2f;
        //水平中心
        float centerX = viewWidth / 2f;
        //盒子上边线
        float boxTop = viewHeight - bottomMargin;
        //整个view的宽度
        float viewWidthRatio = viewWidth * scaleRatio;
        //整个view的左侧坐标
        float left = centerX - viewWidthRatio / 2 + strokePaint.getStrokeWidth();
        // With bottomMargin at height/6, the bars start at three quarters of the height: for a
        // 120px view, boxTop is 100 and progressEndY is 90.
        float progressEndY = boxTop - bottomMargin / 2;
        Paint.FontMetrics fontMetrics = sideTextPaint.getFontMetrics();
        // Places the side labels' baseline so that the font's full top-to-bottom extent is
        // centered on boxTop.
        float textY = boxTop + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        //底部字体
        if (!TextUtils.isEmpty(bottomText)) {
            float width = bottomTextPaint.measureText(bottomText);
            // Adding a third of the text size moves the baseline below the center, so the glyphs
            // sit roughly around the vertical middle.
            float y = centerY + bottomTextPaint.getTextSize() / 3;
            float x = centerX - width / 2;

            // The top title is drawn only when a bottom title exists; its baseline sits one text
            // size plus textMargin below the top edge.
            if (!TextUtils.isEmpty(topText)) {
                //顶部字体
                float topTextWidth = topTextPaint.measureText(topText);
                float topY = topTextPaint.getTextSize() + textMargin;
                float topX = centerX - topTextWidth / 2;
                canvas.drawText(topText, topX, topY, topTextPaint);
            }
            canvas.drawText(bottomText, x, y, bottomTextPaint);
        }
        // Everything below, including the side labels, needs showProgress.
        if (!showProgress) {
            return;
        }

        if (scaledThirdBitmap != null) {
            //绘制盒子,水平居中
            float boxStartLeft = centerX - scaledThirdBitmap.getWidth() / 2f;
            // The box image's top is aligned with the bars' top at progressEndY.
            canvas.drawBitmap(scaledThirdBitmap, boxStartLeft, progressEndY, null);
        }
        if (scaledBaseBitmap != null) {
            //进度条的baseBitmap的left
            float baseBitmapLeft = centerX - scaledBaseBitmap.getWidth() / 2f;
            //设置baseBitmap
            Shader baseBitmapShader = basePaint.getShader();
            // The matrix is reused across frames; setTranslate overwrites whatever getLocalMatrix
            // copied in.
            if (baseShaderMatrix == null) {
                baseShaderMatrix = new Matrix();
                baseBitmapShader.getLocalMatrix(baseShaderMatrix);
            }
            // Moving the shader origin to the bar's top-left corner makes the image start where
            // the path starts instead of at the canvas origin.
            baseShaderMatrix.setTranslate(baseBitmapLeft, progressEndY);
            baseBitmapShader.setLocalMatrix(baseShaderMatrix);
            //绘制baseBitmap
            Path basePath = new Path();
            basePath.moveTo(baseBitmapLeft, progressEndY);
            // The right edge slants, sitting h/3 right of the split point at the top and h/3 left
            // of it at the bottom. Example: width 300, height 30 and leftRatio 0.75 give a split
            // at 225, a top corner at 235 and a bottom corner at 215, measured from
            // baseBitmapLeft.
            basePath.lineTo(baseBitmapLeft + this.scaledBaseBitmap.getWidth() * leftRatio + this.scaledBaseBitmap.getHeight() / 3f, progressEndY);
            basePath.lineTo(baseBitmapLeft + this.scaledBaseBitmap.getWidth() * leftRatio - this.scaledBaseBitmap.getHeight() / 3f, progressEndY + this.scaledBaseBitmap.getHeight());
            basePath.lineTo(baseBitmapLeft, progressEndY + this.scaledBaseBitmap.getHeight());
            basePath.close();
            canvas.drawPath(basePath, basePaint);
        }
        //绘制第二张图片
        if (secondBitmap != null) {
            float secondBitmapLeft = centerX - secondBitmap.getWidth() / 2f;
            //设置secondBitmap
            Shader secondBitmapShader = secondPaint.getShader();
            if (secondShaderMatrix == null) {
                secondShaderMatrix = new Matrix();
                secondBitmapShader.getLocalMatrix(secondShaderMatrix);
            }
            secondShaderMatrix.setTranslate(secondBitmapLeft, progressEndY);
            secondBitmapShader.setLocalMatrix(secondShaderMatrix);
            //绘制secondBitmap
            float startX = this.secondBitmap.getWidth() + secondBitmapLeft - this.secondBitmap.getWidth() * rightRatio;
            // The slant uses the base image's height, so this left edge runs parallel to the base
            // bar's right edge and the two bars meet along one diagonal.
            float secondSide = startX + this.scaledBaseBitmap.getHeight() / 3f;
            Path secondPath = new Path();
            secondPath.moveTo(secondSide, progressEndY);
            secondPath.lineTo(startX - this.scaledBaseBitmap.getHeight() / 3f, this.secondBitmap.getHeight() + progressEndY);
            secondPath.lineTo(secondBitmapLeft + this.secondBitmap.getWidth(), this.secondBitmap.getHeight() + progressEndY);
            secondPath.lineTo(secondBitmapLeft + this.secondBitmap.getWidth(), progressEndY);
            secondPath.close();
            canvas.drawPath(secondPath, secondPaint);
        }
        if (!TextUtils.isEmpty(leftText)) {
            canvas.drawText(leftText, left + textMargin, textY, sideTextPaint);
        }
        if (!TextUtils.isEmpty(rightText)) {
            float width = sideTextPaint.measureText(rightText);
            // Right-aligns the right label against the scaled area's right edge, inset by
            // textMargin.
            float x = left + viewWidthRatio - width - textMargin;
            canvas.drawText(rightText, x, textY, sideTextPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Work happens only on a real size change. bottomMargin is set even without a base bitmap,
        // so the title and label positions still have their values.
        if (changed) {
            viewHeight = getHeight();
            viewWidth = getWidth();
            //底盘边间隔
            bottomMargin = viewHeight / (float) 6;
            if (baseBitmap == null) {
                return;
            }
            if (showProgress) {
                //计算缩放比例并调整大小
                updateShaders();
            }
        }
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
