/*
 * Extends the Jzvd player with a static launcher that lays a new player instance over the
 * activity's decor view, optionally restyles its bottom bar around a caller-supplied view, and
 * starts playback. Its onTouch override turns drags on the surface container into one of three
 * modes per gesture: horizontal seek, left-side brightness or right-side volume. A move chooses
 * the mode and updates a dialog live, and lifting the finger dismisses the dialogs, performs any
 * pending seek and restarts the progress timer.
 */
package com.ixrivex.common_data.utils;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JZUtils;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZDataSource;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.helper.NetStatusHelper;
import com.ixrivex.common_data.utils.hook.ClickListenerHook;

/**
 * @description 全沉浸式手势滑动视频播放器
 */
public class SwipeVideoPlayer extends Jzvd {

    public SwipeVideoPlayer(Context context) {
        super(context);
    }
    /**
     * Builds the data source from url and title and passes a null view, so the bottom-bar
     * restyling is skipped.
     */
    public static void startWithUrl(Context context, Class userPlayerInterface, String url, String title) {
        startFullscreen(context, userPlayerInterface, new JZDataSource(url, title), null);

    }
    /**
     * Shows the player full screen by adding it over the activity's decor view. It does nothing
     * when NetStatusHelper.checkNetwork() is false. The player class needs a public constructor
     * that takes only a Context. An exception inside the try is printed and swallowed, and the
     * three JZUtils calls before it have already run.
     */
    public static void startFullscreen(Context context, Class userPlayerInterface, JZDataSource jzDataSource, View view) {
        if (!NetStatusHelper.checkNetwork()){
            return;
        }
        try {
            String brightnessInfo = "startFullscreenDirectly: " + Settings.System.getFloat(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        JZUtils.hideStatusBar(context);//隐藏ActionBar、状态栏，并横屏
        JZUtils.setRequestedOrientation(context, 4);
        JZUtils.hideSystemUI(context);
        // The decor view of the activity found from the context is the parent the new player is
        // added to at full size.
        ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(context).getWindow().getDecorView();
        try {
            final Jzvd jzvd = (Jzvd) userPlayerInterface.getConstructor(Context.class).newInstance(context);
            vp.addView(jzvd, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            //处理控制栏
            if (view != null) {
                // The layout must contain these three views; a missing one fails with an exception
                // that the catch below prints, after the player has already been added.
                FrameLayout frameLayoutProgress = jzvd.findViewById(R.id.fl_progress);
                LinearLayout linearLayoutBottom = jzvd.findViewById(R.id.layout_bottom);
                FrameLayout flProgressBottomContainer = jzvd.findViewById(R.id.fl_progress_bottom_container);

                ViewGroup.LayoutParams bottomLayoutParams = linearLayoutBottom.getLayoutParams();
                RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) frameLayoutProgress.getLayoutParams();
                // Height is the layout-params value, not the measured size: 80 gives a bottom
                // margin of -40, WRAP_CONTENT (-2) gives 1 and MATCH_PARENT (-1) gives 0.
                int margin = -(bottomLayoutParams.height / 2);
                progressLayoutParams.bottomMargin = margin;
                frameLayoutProgress.setLayoutParams(progressLayoutParams);
                // Each child of the progress frame is centred vertically; the cast holds because
                // the parent is a FrameLayout.
                for (int i = 0; i < frameLayoutProgress.getChildCount(); i++) {
                    View child = frameLayoutProgress.getChildAt(i);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    child.setLayoutParams(layoutParams);
                }
                // Strips the bar down to the seek bar: its background goes and the time labels,
                // clarity and fullscreen buttons are hidden.
                linearLayoutBottom.setBackground(null);
                linearLayoutBottom.findViewById(R.id.current).setVisibility(View.GONE);
                linearLayoutBottom.findViewById(R.id.total).setVisibility(View.GONE);
                linearLayoutBottom.findViewById(R.id.clarity).setVisibility(View.GONE);
                linearLayoutBottom.findViewById(R.id.fullscreen).setVisibility(View.GONE);
                SeekBar seekBar = linearLayoutBottom.findViewById(R.id.bottom_seek_progress);
                seekBar.setPadding(0, 0, 0, 0);
                // addView below throws if the supplied view already has a parent, which ends the
                // launch inside the try.
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //底部控制栏
                flProgressBottomContainer.addView(view);
                flProgressBottomContainer.setVisibility(View.VISIBLE);
            }
            // Screen 1 here matches the check in onTouch, so gestures are active on players
            // launched this way.
            jzvd.setUp(jzDataSource, 1, JZMediaSystem.class);
            jzvd.startVideo();
            ClickListenerHook.hookClickListener(jzvd.findViewById(R.id.back));
            ClickListenerHook.hookClickListener(jzvd.findViewById(R.id.fullscreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch with a caller view, which is placed in fl_progress_bottom_container and that
     * container made visible.
     */
    public static void startFullscreenWithView(Context context, Class userPlayerInterface, String url, String title, View view) {
        startFullscreen(context, userPlayerInterface, new JZDataSource(url, title), view);

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void handleBackPress(){
        if(Jzvd.backPress()){
        }
    }

    protected void releaseMediaPlayer() {
         releaseAllVideos();
    }

    /**
     * 全沉浸式手势滑动手势接口实现
     *
     * @param v     父层控件
     * @param event 事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int id = v.getId();
        // Only touches on the surface container are handled; the method always returns false,
        // leaving the event unconsumed for other handlers.
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    String downMessage = "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ";
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    // Each new press clears the three mode flags, so the mode is chosen afresh
                    // from this down position.
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    String moveMessage = "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ";
                    float endX = x;
                    float endY = y;
                    float deltaX = endX - mDownX;
                    float deltaY = endY - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (screen == 1) {
                        // The mode is chosen once per gesture, after 80 px of travel, and only
                        // when screen is 1. A horizontal move of 80 px or more always means seek,
                        // even when the vertical move is larger. While state is 8, no mode is
                        // set and later moves test again.
                        if (!mChangePosition && !mChangeVolume && !mChangeBrightness && (absDeltaX > 80 || absDeltaY > 80)) {
                            // The progress timer stops once a mode is chosen and is restarted on
                            // ACTION_UP, which restarts it even for a plain tap.
                            cancelProgressTimer();
                            if (absDeltaX >= 80) {
                                if (state != 8) {
                                    mChangePosition = true;
                                    // The playback position at the moment seeking starts is the
                                    // base that horizontal travel is added to.
                                    mGestureDownPosition = getCurrentPositionWhenPlaying();
                                }
                            } else {
                                // Gestures starting left of half of mScreenWidth change brightness; all
                                // others change volume.
                                if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
                                    mChangeBrightness = true;
                                    // Brightness is read from the window attributes, so a value
                                    // set by an earlier gesture becomes the new base.
                                    WindowManager.LayoutParams lp = JZUtils.getWindow(getContext()).getAttributes();
                                    float currentBrightness = lp.screenBrightness;
                                    // A negative window brightness means the window follows the
                                    // system setting, which is read on a 0–255 scale. If the
                                    // setting is missing, mGestureDownBrightness keeps its previous value.
                                    if (currentBrightness < 0) {
                                        try {
                                            mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                            String brightnessMessage = "current system brightness: " + mGestureDownBrightness;
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mGestureDownBrightness = currentBrightness * 255;
                                        String brightnessMessage = "current activity brightness: " + mGestureDownBrightness;
                                    }
                                } else {//右侧改变声音
                                    mChangeVolume = true;
                                    // Volume at the start of the gesture is the base for every
                                    // later move, so the change follows total travel rather than
                                    // accumulating per event.
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }
                    // The three mode blocks run on every move once a mode is set; at most one flag
                    // is true per gesture, so deltaY is negated at most once below.
                    if (mChangePosition) {
                        long totalTimeDuration = getDuration();
                        // Example: duration 600000, deltaX 270 and mScreenWidth 1080 give the start
                        // position plus 150000. The result is capped at the duration.
                        mSeekTimePosition = (int) (mGestureDownPosition + (totalTimeDuration * deltaX) / mScreenWidth);
                        if (mSeekTimePosition > totalTimeDuration)
                            mSeekTimePosition = totalTimeDuration;
                        String current = JZUtils.stringForTime(mSeekTimePosition);
                        String total = JZUtils.stringForTime(totalTimeDuration);

                        showProgressDialog(deltaX, current, mSeekTimePosition, total, totalTimeDuration);
                    }
                    if (mChangeVolume) {
                        // Negated so that dragging up, which lowers y, raises the volume.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A vertical travel of mScreenHeight / 3 covers the whole volume range. For
                        // example, max 15, deltaY 200 and mScreenHeight 1200 give 7 steps, truncated
                        // from 7.5.
                        int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        //dialog中显示百分比
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        // Negating again hands the dialog the raw vertical delta.
                        showVolumeDialog(-deltaY, volumePercent);
                    }
                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        // Same scale as volume, on a 0–255 range: dragging up 100 px on a 1200 px
                        // screen gives int(63.75) = 63.
                        int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                        WindowManager.LayoutParams params = JZUtils.getWindow(getContext()).getAttributes();
                        // The window value is kept between 0.01 and 1: from a base of 102, a delta
                        // of 63 gives 165 / 255, about 0.65, while totals at or below 0 give 0.01
                        // instead of 0.
                        if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaV) / (float) 255;
                        }
                        // Writing the attributes back applies the brightness to this window only.
                        JZUtils.getWindow(getContext()).setAttributes(params);
                        //dialog中显示百分比
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    String upMessage = "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ";
                    // Clearing mTouchingProgressBar and closing all three dialogs happens on every
                    // release, whatever mode was active.
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    // The seek happens only on release; moves just update mSeekTimePosition and
                    // the dialog.
                    if (mChangePosition) {
                        mediaInterface.seekTo(mSeekTimePosition);
                        long duration = getDuration();
                        // A zero duration is treated as 1 to avoid dividing by zero; 150000 of
                        // 600000 gives 25.
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        progressBar.setProgress(progress);
                    }
                    startProgressTimer();
                    break;
            }
        }
        return false;
    }
}
