/*
 * Wraps a layout that holds a placeholder image and a HallWarFinishView, shows one of the two at a
 * time, and loads the three progress images into the finish view on construction. Callers reach
 * the finish view through getHwFinishView to set titles, labels and progress visibility.
 */
package com.lordalix.cn.activity.room.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class HallWarLayout extends BaseView {
    private ImageView defaultView;
    private HallWarFinishView finishView;

    public HallWarLayout(@NonNull Context context) {
        this(context, null);
    }

    public HallWarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultView = (ImageView) findViewById(R.id.iv_default_view);
        finishView = (HallWarFinishView) findViewById(R.id.hw_finish_view);
        // The blue box becomes the left bar, the red box the right bar, and the circle image the
        // centered box.
        finishView.setBoxBitmaps(R.mipmap.ic_progress_blue_box, R.mipmap.ic_progress_red_box, R.mipmap.ic_progress_circle_box);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_hall_war_layout;
    }

    public HallWarFinishView getHwFinishView() {
        return finishView;
    }

    public void showDefaultView() {
        defaultView.setVisibility(View.VISIBLE);
        finishView.setVisibility(View.GONE);
    }

    public void showFinishView() {
        defaultView.setVisibility(View.GONE);
        finishView.setVisibility(View.VISIBLE);
    }

    public void setProgress(float progress) {

    }
}
