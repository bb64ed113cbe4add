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
import cn.jzvd.o000000O;
import cn.jzvd.o000OOo;
import cn.jzvd.o0O0O00;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.helper.NetStatusHelper;

/**
 * @description 全沉浸式手势滑动视频播放器
 */
public class SwipeVideoPlayer extends Jzvd {

    public SwipeVideoPlayer(Context context) {
        super(context);
    }
    public static void startWithUrl(Context context, Class userPlayerInterface, String url, String title) {
        startFullscreen(context, userPlayerInterface, new o0O0O00(url, title), null);

    }
    /**
     * Shows the player full screen by adding it over the activity's decor view. It does nothing
     * when NetStatusHelper.checkNetwork() is false. The player class needs a public constructor
     * that takes only a Context. An exception inside the try is printed and swallowed, and the
     * three o000000O calls before it have already run.
     */
    public static void startFullscreen(Context context, Class userPlayerInterface, o0O0O00 jzDataSource, View view) {
        if (!NetStatusHelper.checkNetwork()){
            return;
        }
        try {
            String brightnessInfo = "startFullscreenDirectly: " + Settings.System.getFloat(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        o000000O.OooO(context);//隐藏ActionBar、状态栏，并横屏
        o000000O.OooOOO(context, 4);
        o000000O.OooOO0(context);
        ViewGroup vp = (ViewGroup) o000000O.OooOOO0(context).getWindow().getDecorView();
        try {
            final Jzvd jzvd = (Jzvd) userPlayerInterface.getConstructor(Context.class).newInstance(context);
            vp.addView(jzvd, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            //处理控制栏
            if (view != null) {
                FrameLayout frameLayoutProgress = vp.findViewById(R.id.fl_progress);
                LinearLayout linearLayoutBottom = vp.findViewById(R.id.layout_bottom);
                FrameLayout flProgressBottomContainer = vp.findViewById(R.id.fl_progress_bottom_container);

                ViewGroup.LayoutParams bottomLayoutParams = linearLayoutBottom.getLayoutParams();
                RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) frameLayoutProgress.getLayoutParams();
                // Half the bottom bar's height, negated. For example, a 120 px bar gives a
                // bottomMargin of -60. This only works with a fixed pixel height: WRAP_CONTENT
                // (-2) gives 1.
                int margin = -(bottomLayoutParams.height / 2);
                progressLayoutParams.bottomMargin = margin;
                frameLayoutProgress.setLayoutParams(progressLayoutParams);
                for (int i = 0; i < frameLayoutProgress.getChildCount(); i++) {
                    View child = frameLayoutProgress.getChildAt(i);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    child.setLayoutParams(layoutParams);
                }
                linearLayoutBottom.setBackground(null);
                linearLayoutBottom.findViewById(R.id.current).setVisibility(View.GONE);
                linearLayoutBottom.findViewById(R.id.total).setVisibility(View.GONE);
                linearLayoutBottom.findViewById(R.id.clarity).setVisibility(View.GONE);
                linearLayoutBottom.findViewById(R.id.fullscreen).setVisibility(View.GONE);
                SeekBar seekBar = linearLayoutBottom.findViewById(R.id.bottom_seek_progress);
                seekBar.setPadding(0, 0, 0, 0);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                view.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                //底部控制栏
                flProgressBottomContainer.addView(view);
                flProgressBottomContainer.setVisibility(View.VISIBLE);
            }
            jzvd.OoooO0(jzDataSource, 1, o000OOo.class);
            jzvd.OooooO0();
            ViewEffectUtils.ClickListenerHook.hookClickListener(jzvd.findViewById(R.id.back));
            ViewEffectUtils.ClickListenerHook.hookClickListener(jzvd.findViewById(R.id.fullscreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startFullscreenWithView(Context context, Class userPlayerInterface, String url, String title, View view) {
        startFullscreen(context, userPlayerInterface, new o0O0O00(url, title), view);

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void handleBackPress(){
        if(Jzvd.OooO0Oo()){
        }
    }

    protected void releaseMediaPlayer() {
         Oooo0O0();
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
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    String downMessage = "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ";
                    // A new gesture clears all three mode flags, so each gesture picks at most one
                    // mode: seek, volume or brightness.
                    o000oo00 = true;
                    o000oo0 = x;
                    o000oo0O = y;
                    o000oo0o = false;
                    o000oo = false;
                    o000ooO0 = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    String moveMessage = "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ";
                    float endX = x;
                    float endY = y;
                    float deltaX = endX - o000oo0;
                    float deltaY = endY - o000oo0O;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (o0OoO0o == 1) {
                        // The mode is chosen once per gesture, after 80 px of travel, and only
                        // when o0OoO0o is 1. A horizontal move of 80 px or more always means seek,
                        // even when the vertical move is larger. While o000OO00 is 8, no mode is
                        // set and later moves test again.
                        if (!o000oo && !o000oo0o && !o000ooO0 && (absDeltaX > 80 || absDeltaY > 80)) {
                            OooO0o0();
                            if (absDeltaX >= 80) {
                                if (o000OO00 != 8) {
                                    o000oo = true;
                                    o000ooO = getCurrentPositionWhenPlaying();
                                }
                            } else {
                                // Gestures starting left of half of o000o0o change brightness; all
                                // others change volume.
                                if (o000oo0 < o000o0o * 0.5f) {//左侧改变亮度
                                    o000ooO0 = true;
                                    WindowManager.LayoutParams lp = o000000O.OooO0oo(getContext()).getAttributes();
                                    float currentBrightness = lp.screenBrightness;
                                    // A negative window brightness means the window follows the
                                    // system setting, which is read on a 0–255 scale. If the
                                    // setting is missing, o000ooo0 keeps its previous value.
                                    if (currentBrightness < 0) {
                                        try {
                                            o000ooo0 = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                            String brightnessMessage = "current system brightness: " + o000ooo0;
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Window brightness runs from 0 to 1, so it is scaled to
                                        // 0–255. For example, 0.5 becomes 127.5.
                                        o000ooo0 = currentBrightness * 255;
                                        String brightnessMessage = "current activity brightness: " + o000ooo0;
                                    }
                                } else {//右侧改变声音
                                    o000oo0o = true;
                                    o000ooOO = o000o0oo.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }
                    if (o000oo) {
                        long totalTimeDuration = getDuration();
                        // Example: duration 600000, deltaX 270 and o000o0o 1080 give the start
                        // position plus 150000. The result is capped at the duration.
                        o000ooo = (int) (o000ooO + (totalTimeDuration * deltaX) / o000o0o);
                        if (o000ooo > totalTimeDuration)
                            o000ooo = totalTimeDuration;
                        String current = o000000O.OooOOo0(o000ooo);
                        String total = o000000O.OooOOo0(totalTimeDuration);

                        OoooOOO(deltaX, current, o000ooo, total, totalTimeDuration);
                    }
                    if (o000oo0o) {
                        // Screen y grows downward, so negating it makes an upward swipe positive.
                        deltaY = -deltaY;
                        int max = o000o0oo.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A vertical travel of o000o0oO / 3 covers the whole volume range. For
                        // example, max 15, deltaY 200 and o000o0oO 1200 give 7 steps, truncated
                        // from 7.5.
                        int deltaV = (int) (max * deltaY * 3 / o000o0oO);
                        // Flag 0 changes the volume without showing the system volume UI.
                        o000o0oo.setStreamVolume(AudioManager.STREAM_MUSIC, o000ooOO + deltaV, 0);
                        //dialog中显示百分比
                        int volumePercent = (int) (o000ooOO * 100 / max + deltaY * 3 * 100 / o000o0oO);
                        OoooOOo(-deltaY, volumePercent);
                    }
                    if (o000ooO0) {
                        deltaY = -deltaY;
                        int deltaV = (int) (255 * deltaY * 3 / o000o0oO);
                        WindowManager.LayoutParams params = o000000O.OooO0oo(getContext()).getAttributes();
                        // The result is kept within 0.01 to 1, so the lower end never reaches 0.
                        if (((o000ooo0 + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;
                        } else if (((o000ooo0 + deltaV) / 255) <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (o000ooo0 + deltaV) / (float) 255;
                        }
                        o000000O.OooO0oo(getContext()).setAttributes(params);
                        //dialog中显示百分比
                        int brightnessPercent = (int) (o000ooo0 * 100 / 255 + deltaY * 3 * 100 / o000o0oO);
                        o000oOoO(brightnessPercent);
                    }
                    break;
                // The seek is applied only on release. The progress divisor falls back to 1 when
                // the duration is 0; for example, 150000 of 600000 gives 25.
                case MotionEvent.ACTION_UP:
                    String upMessage = "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ";
                    o000oo00 = false;
                    OooOOO0();
                    OooOOO();
                    OooOO0o();
                    if (o000oo) {
                        o000Oo00.seekTo(o000ooo);
                        long duration = getDuration();
                        int progress = (int) (o000ooo * 100 / (duration == 0 ? 1 : duration));
                        o000OooO.setProgress(progress);
                    }
                    Ooooo0o();
                    break;
            }
        }
        return false;
    }
}
