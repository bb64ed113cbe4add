/*
 * Draws circles at the view centre that grow from initialRadius to maxRadius while fading from
 * opaque to transparent. A posted Runnable emits a ripple about every speed ms while running is
 * true. Each ripple keeps only its start time and works out its radius and alpha from the elapsed
 * part of duration through the interpolator. onDraw paints the live ripples and reposts itself
 * every 30 ms, but only while running, so nothing appears until start() is called. maxRadius
 * follows the view's short side unless setMaxRadius fixes it.
 */
package com.ixrivex.common_data.view.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ObjectRippleView extends View {
    private final String tag = "ObjectRippleView";
    /**
     * 波纹初始半径
     */
    private float initialRadius = 50f;
    /**
     * 波纹设置的最大半径
     */
    private float maxRadius;
    /**
     * 最大半径 比率
     */
    private float maxRadiusRate = 0.85f;
    /**
     * 两次发射波纹之间的间隔（毫秒）
     */
    private int speed = 1000;
    /**
     * Iterated by onDraw while emitRipple adds to and polls from it; emitRipple recycles once the
     * size passes three, so it stays at four ripples.
     */
    private Queue<Ripple> ripples;
    /**
     * Set by start(); cleared by pause(), stop() or the end of a limited run. Both the emit loop
     * and onDraw do nothing once it is false.
     */
    private boolean running;
    /**
     * Time of the last accepted emission; emitRipple ignores calls that come less than speed ms
     * after it.
     */
    private long lastRippleTime;
    private Interpolator interpolator;
    private Paint paint;
    //透明度变化及半径缩放持续时间
    private long duration = 1000;

    /**
     * 限次模式下，每次启动时剩余次数的初值
     */
    private final int defaultCount;
    /**
     * Counts down on each emission in limited mode; start() refills it from defaultCount.
     */
    private int remainingCount;
    /**
     * Set only by finishAfterCount and never cleared, so later starts are limited too.
     */
    private boolean finishWhenCountEnds;
    /**
     * Once true, onSizeChanged leaves maxRadius as set.
     */
    private boolean maxRadiusSet;

    /**
     * 波纹内部类，控制单个波纹的透明度和半径
     */
    private class Ripple {
        /**
         * 波纹创建的时间
         */
        private long startTime;

        Ripple() {
            startTime = System.currentTimeMillis();
        }

        /**
         * 计算透明度
         */
        int getAlpha() {
            //当前半径在初始半径到最大半径之间所占的比例
            float normalized = (getRadius() - initialRadius) / (maxRadius
                    - initialRadius);
            // Example with the default linear interpolator: radii 50 and 150 and a current radius
            // of 100 give normalized 0.5 and alpha (int) 127.5 = 127.
            return (int) (255 - interpolator.getInterpolation(normalized) * 255);
        }

        /**
         * 计算半径
         *
         * @return 半径
         */
        float getRadius() {
            //波纹已存活时间占持续时间的比例
            float normalized = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            // Example: 500 ms into a 1000 ms duration gives 0.5, so radii 50 and 150 yield 100.
            // Past duration the value passes 1 and the radius keeps growing, which is why onDraw
            // skips older ripples.
            return initialRadius + interpolator.getInterpolation(normalized) * (maxRadius - initialRadius);
        }

        /**
         * Lets a recycled ripple grow again from initialRadius instead of allocating a new one.
         */
        public void restart() {
            startTime = System.currentTimeMillis();
        }
    }

    private Runnable rippleRunnable = new Runnable() {
        @Override
        public void run() {
            //按 speed 间隔循环发射；限次模式下次数用完后停止
            if (running) {
                // With defaultCount 1, the count is 1, 0 and -1 on the three emitting passes. It
                // is -2 on the pass after that, which resets it and ends the run.
                if (finishWhenCountEnds && remainingCount < -1) {
                    remainingCount = 0;
                    running = false;
                    return;
                }
                emitRipple();
                if (finishWhenCountEnds) {
                    // Post-decrement tests the old value: at -1 this emits the last ripple and
                    // waits one duration so it can finish before the stop check.
                    if (remainingCount-- < 0) {
                        // Keep drawing until the last ripple has finished expanding.
                        postDelayed(this, duration);
                        return;
                    }
                }
                postDelayed(this, speed);
            }
        }
    };

    /**
     * 发射波纹，两次发射之间的间隔不少于 speed
     */
    private void emitRipple() {
        long time = System.currentTimeMillis();
        //在时间间隔内进入，将不会执行任何操作
        if (time - lastRippleTime < speed) {
            return;
        }
        //如果波纹多于3个，会重新利用之前的波纹资源
        //否则新建波纹
        if (ripples.size() > 3) {
            // Moves the oldest ripple to the tail after restarting it, so the queue size stays the
            // same.
            Ripple ripple = ripples.poll();
            if (ripple != null) {
                ripple.restart();
            }
            ripples.add(ripple);
        } else {
            Ripple ripple = new Ripple();
            ripples.add(ripple);
        }
        // Restarts the 30 ms redraw chain, which onDraw drops whenever running was false.
        postInvalidate();
        lastRippleTime = time;
    }

    public ObjectRippleView(Context context) {
        super(context);
        defaultCount = 1;
        remainingCount = 0;
        //线程安全的波纹队列
        ripples = new ConcurrentLinkedQueue<>();
        interpolator = new LinearInterpolator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public ObjectRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultCount = 1;
        remainingCount = 0;
        //线程安全的波纹队列
        ripples = new ConcurrentLinkedQueue<>();
        interpolator = new LinearInterpolator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 启用限次模式：每次启动后发射有限次数即自动停止
     */
    public void finishAfterCount() {
        finishWhenCountEnds = true;
    }

    /**
     * 重置剩余次数；未运行时开始发射
     */
    public void start() {
        // Runs even when already running, so calling start() again during a limited run only
        // extends it.
        remainingCount = defaultCount;
        if (!running) {
            running = true;
            // Called directly instead of posted, so the first ripple is emitted at once.
            rippleRunnable.run();
        }
    }

    /**
     * 暂停发射和绘制
     */
    public void pause() {
        running = false;
    }

    /**
     * 停止并清空所有波纹
     */
    public void stop() {
        running = false;
        // Unlike pause(), discards the ripples, so a later start() begins with an empty view.
        ripples.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            // Returns without reposting, which ends the redraw loop until emitRipple invalidates
            // again.
            return;
        }
        //遍历并绘制每个波纹
        for (Ripple ripple : ripples) {
            if (ripple == null) {
                continue;
            }
            //获取半径
            float radius = ripple.getRadius();
            //波纹已存活的时间
            long time = System.currentTimeMillis() - ripple.startTime;
            //只绘制生命周期内的波纹
            if (time < duration) {
                //绘制透明度
                paint.setAlpha(ripple.getAlpha());
                //以视图中心为圆心绘制
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            }
        }
        //每30毫秒刷新一次
        postInvalidateDelayed(30);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        //未手动设置最大半径时，按视图短边和比率计算
        if (!maxRadiusSet) {
            // Example: a 200×300 view with rate 0.85 gives 200 × 0.85 / 2 = 85.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }
}
