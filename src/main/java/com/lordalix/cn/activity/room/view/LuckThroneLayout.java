/*
 * Switches one slot between an energy ball and a throne, each shown inside its own frame. Each
 * view's visibility is always toggled together with its frame. showEnergyBall shows the ball with
 * its progress. Both setLuck methods show the throne with the open background. setScale resizes
 * both content views but not their frames.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class LuckThroneLayout extends BaseView {
    private LuckThroneView throneView;
    private EnergyBallView energyBallView;
    private FrameLayout energyBallFrame;
    private FrameLayout throneFrame;

    public LuckThroneLayout(@NonNull Context context) {
        this(context, null);
    }

    public LuckThroneLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The lookups run after super, so they rely on the layout from getLayoutId.
        throneView = (LuckThroneView) findView(R.id.luck_throne_view);
        energyBallView = (EnergyBallView) findView(R.id.energy_ball_view);
        energyBallFrame = (FrameLayout) findView(R.id.energy_ball_view_fl);
        throneFrame = (FrameLayout) findView(R.id.luck_throne_view_fl);
    }

    /**
     * 展示能量球
     *
     * @param energy
     * @param total
     */
    public void showEnergyBall(int energy, int total) {
        // The throne view and its frame are both hidden.
        throneView.setVisibility(GONE);
        throneFrame.setVisibility(GONE);
        energyBallView.setVisibility(VISIBLE);
        energyBallFrame.setVisibility(VISIBLE);

        // The progress is passed on after the ball is made visible.
        energyBallView.setProgress(energy, total);
    }

    public void setScale(float scale) {
        // Scaling uses each view's default pivot at its centre; the frames keep their size.
        energyBallView.setScaleX(scale);
        energyBallView.setScaleY(scale);
        throneView.setScaleX(scale);
        throneView.setScaleY(scale);
    }

    public void setThroneNumber(int number) {
        // The number is treated as seconds and formatted inside the throne view.
        throneView.setNumberText(number);
    }

    public void setEnergyProgressClickListener(OnClickListener energyClick) {
        // The listener is set on the ball view itself, not on its frame.
        energyBallView.setOnClickListener(energyClick);
    }

    public void setLuckOpen(String txt) {
        // Shows the throne and its frame with the open background, and hides the energy ball pair.
        throneView.setVisibility(VISIBLE);
        throneFrame.setVisibility(VISIBLE);
        throneFrame.setBackgroundResource(R.mipmap.ic_room_luck_ball_open);
        energyBallView.setVisibility(GONE);
        energyBallFrame.setVisibility(GONE);
    }

    public void setLuckOpenCountDown(String txt) {
        throneView.setVisibility(VISIBLE);
        throneFrame.setVisibility(VISIBLE);
        throneFrame.setBackgroundResource(R.mipmap.ic_room_luck_ball_open);
        energyBallView.setVisibility(GONE);
        energyBallFrame.setVisibility(GONE);
    }

    public void setLuckThroneClickListener(OnClickListener throneClick) {
        throneView.setOnClickListener(throneClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_throne_layout;
    }
}
