/*
 * Plays an animated GIF by decoding an input stream into a Movie and redrawing it onto a view's
 * background. A caller sets the stream with withInputStream or setInputStream, then calls
 * startPlayback, which builds an off-screen bitmap and canvas and posts frameTask. That task draws
 * one frame, wraps the bitmap in a drawable for the view, and reposts itself every 16 ms while a
 * view is set. stop clears the view, which ends the loop after its next run. One shared instance
 * holds the stream, movie, bitmap and view.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * gif解析播放
 */

public class GifDecoder {
    private static final String logTag = "GifDecoder";

    public final static int backgroundColor = Color.parseColor("#FFFFFF");

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile GifDecoder instance = null;

    // 每帧延迟时间间隔
    private final long frameDelay = 16 ;
    /**
     * Bound to the Looper of the thread that first calls getInstance, so every frame runs on that
     * thread.
     */
    private Handler handler = new Handler();
    // 循环执行绘制每帧图片
    private Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            try {
                drawFrame();
                if (view != null) {
                    handler.postDelayed(frameTask, frameDelay);
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger.logVerbose("ExceptionShanYanTask","GifDecoder  Exception_e=",e);
            }
        }
    };
    private InputStream inputStream;
    private Movie movie;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private View view;

    public static GifDecoder getInstance() {
        if (instance == null) {
            synchronized (GifDecoder.class) {
                if (instance == null) {
                    instance = new GifDecoder();
                }
            }
        }
        return instance;
    }


    // 每帧绘制图片
    private void drawFrame() {
        canvas.save();
        // 绘制白色背景
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawPaint(paint);
        // 设置绘制时间
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) (System.currentTimeMillis() % duration) : 0);
        // The frame comes from the wall clock, e.g. time 10250 ms with a 1000 ms GIF shows the 250
        // ms point. A duration of 0 shows the frame at time 0.
        movie.draw(canvas, 0, 0);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        if(view != null) {
            view.setBackground(bitmapDrawable);
        }
        canvas.restore();
    }

    public GifDecoder withInputStream(InputStream inputStream) {
        this.setInputStream(inputStream);
        return this;
    }

    public void startPlayback(View imageView) {
        view = imageView;
        // view is stored before these checks, so a call with no stream or no movie still replaces
        // the view that a running loop draws to.
        if (this.inputStream == null) {
            return;
        }
        if (imageView == null) {
            Logger.logVerbose("ExceptionShanYanTask","imagetView can not be null");
            return;
        }
        movie = Movie.decodeStream(this.inputStream);

        if (movie == null) {
            Logger.logVerbose("ExceptionShanYanTask","Illegal movie file");
            return;
        }

        // 初始化容器
        if (movie.width() > 0 && movie.height() > 0) {
            bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            // Removing pending posts first keeps a repeated startPlayback from running two loops
            // at once.
            handler.removeCallbacks(frameTask);
            handler.post(frameTask);
        }
    }

    public void stop() {
        // The loop checks view after each frame, so playback stops after at most one more run.
        if(view != null) {
            view = null;
        }
    }

    /**
     * Closes the previous stream before replacing it, so passing the same stream again closes it
     * before storing it.
     */
    public void setInputStream(InputStream inputStream) {
        if(this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
