/*
 * An ImageView that draws a stroked ring over its image, using a gradient shader. On every draw
 * the shader's local matrix rotates another 30 degrees around the center, which makes the colors
 * sweep around the ring. startAnimation only sets a flag: the next onDraw continues the 50 ms
 * redraw loop, and setting the flag alone does not trigger a draw. stopAnimation ends the loop
 * after the current frame.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sysavia.common_lib.R;

public class CircleAnimView extends AppCompatImageView {
    private LinearGradient gradient;
    private Matrix matrix;

    private Paint paint;
    private float strokeWidth;
    private float centerX;
    private float centerY;
    private float radius;

    private boolean animating = false;

    public CircleAnimView(Context context) {
        this(context, null);
    }

    public void startAnimation() {
        animating = true;//开始动画
    }

    public void stopAnimation() {
        animating = false;//结束动画
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gradient, center and radius are built on the first draw, when the width and height
        // are known. They are not rebuilt if the size changes later.
        if (gradient == null) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;

            int ringColor = -15248259;
            //四个颜色 0-ringColor-0-ringColor   0-0.5-1-0.5 设置渐变的色值和位置
            int[] colors = new int[]{0, ringColor, 0, ringColor};
            float[] position = new float[]{0, 0.5f, 1, 0.5f};
            //使用 LinearGradient 给画笔设置线性着色器， 起始坐标（0， 0）， 结束坐标（控件宽， 控件高）
            gradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                    colors, position, Shader.TileMode.CLAMP);

            matrix = new Matrix();
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);

            // The radius uses the width only and subtracts half the stroke so the ring's outer
            // edge meets the view's left and right sides. For example, width 100 and stroke 10
            // give center 50 and radius 45, so the outer edge reaches 50.
            radius = centerX - strokeWidth / 2f;
        }

        // 渐变沿着圆心旋转
        matrix.preRotate(30, centerX, centerY);
        gradient.setLocalMatrix(matrix);
        canvas.drawCircle(centerX, centerY, radius, paint);

        if (animating) {
            postInvalidateDelayed(50);
        }

    }


    public CircleAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_padding_5dp);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }
}
