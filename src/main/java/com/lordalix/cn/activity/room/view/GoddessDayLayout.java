/*
 * A panel made of a clickable background frame, a progress bar labelled "progress/total", and a
 * countdown. The countdown text is shown in two text views: one plain, and one drawn as a red
 * outline. showOpen and showClosed swap the frame's background image and show or hide the
 * countdown. applyScale switches the bar, text sizes and margins between a compact set and a
 * default set.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class GoddessDayLayout extends BaseView {

    /**
     * Field initializers run after the BaseView constructor returns and before the body of this
     * constructor, so these lookups happen once the superclass constructor has finished.
     */
    private FrameLayout goddessFrame = (FrameLayout) findView(R.id.goddess_view_fl);
    private ProgressBar lifeBar = (ProgressBar) findView(R.id.progress_lifebar);
    private TextView scheduleText = (TextView) findView(R.id.schedule_tv);
    private TextView countdownText = (TextView) findView(R.id.countdown_tv);
    private TextView countdownRedText = (TextView) findView(R.id.countdown_tv_red);


    public GoddessDayLayout(@NonNull Context context) {
        this(context, null);
    }

    public GoddessDayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 描边文字样式
        TextPaint tp = countdownRedText.getPaint();
        // The STROKE style draws only glyph outlines, 1 px wide.
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.STROKE);
        countdownRedText.setTextColor(Color.parseColor("#DC577C"));
        countdownRedText.setGravity(Gravity.START);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_goddess_day;
    }

    public void setCountdownText(String countdownText) {
        // Both views get the same text so the outline stays matched to the filled text.
        this.countdownText.setText(countdownText);
        this.countdownRedText.setText(countdownText);
    }

    public void setLifeProgress(int total, int progress) {
        // For example, total 10 and progress 3 show the bar at 3 of 10 and the label "3/10".
        lifeBar.setMax(total);
        lifeBar.setProgress(progress);
        scheduleText.setText(progress + "/" + total);
    }

    public void showClosed() {
        goddessFrame.setBackgroundResource(R.mipmap.goddess_close);
        // INVISIBLE hides the text but keeps its space in the layout.
        countdownText.setVisibility(INVISIBLE);
        countdownRedText.setVisibility(INVISIBLE);

    }

    public void applyScale(float scale) {
        // This is an exact float comparison, so only 0.7f gives the compact sizes; every other
        // value gets the default sizes.
        if (scale == 0.7f) {
            lifeBar.getLayoutParams().width = AppUtils.dp2px(49);
            lifeBar.getLayoutParams().height = AppUtils.dp2px(8);
            // setTextSize with one argument is in sp.
            scheduleText.setTextSize(6);
            countdownText.setTextSize(8);
            countdownRedText.setTextSize(8);
            ((FrameLayout.LayoutParams) countdownText.getLayoutParams()).bottomMargin = AppUtils.dp2px(7);
            ((FrameLayout.LayoutParams) countdownRedText.getLayoutParams()).bottomMargin = AppUtils.dp2px(7);

        } else {
            lifeBar.getLayoutParams().width = AppUtils.dp2px(70);
            lifeBar.getLayoutParams().height = AppUtils.dp2px(12);
            scheduleText.setTextSize(10);
            countdownText.setTextSize(12);
            countdownRedText.setTextSize(12);
            ((FrameLayout.LayoutParams) countdownText.getLayoutParams()).bottomMargin = AppUtils.dp2px(10);
            ((FrameLayout.LayoutParams) countdownRedText.getLayoutParams()).bottomMargin = AppUtils.dp2px(10);
        }

    }

    public void showOpen() {
        goddessFrame.setBackgroundResource(R.mipmap.goddess_open);
        countdownText.setVisibility(VISIBLE);
        countdownRedText.setVisibility(VISIBLE);
    }

    public void setGoddessClickListener(OnClickListener onClickListener) {
        goddessFrame.setOnClickListener(onClickListener);
    }

}
