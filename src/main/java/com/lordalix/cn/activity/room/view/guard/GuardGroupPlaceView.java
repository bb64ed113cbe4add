/*
 * Shows one guard-group seat as two HeadPicTitleView heads plus a line with the member count. The
 * caller binds two SeatUser models, with or without one click listener shared by both heads, and
 * sets the count on its own. Each bind turns the reward statistic on and only then calls
 * onRefresh, so the head redraws with the new model and setting.
 */
package com.lordalix.cn.activity.room.view.guard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

/**
 * ----------Android----------<br/>
 * Description:守护团的座位视图
 * <br/>包含两个{@link HeadPicTitleView}，和一个守护团座位上已有的人数
 * <br/>----------Android----------
 */
public class GuardGroupPlaceView extends BaseView {

    private final TextView guardCountText;

    private final HeadPicTitleView firstHeadView;
    private final HeadPicTitleView secondHeadView;

    public GuardGroupPlaceView(@NonNull Context context) {
        super(context);
        guardCountText = (TextView) findView(R.id.tv_guard_count);
        firstHeadView = (HeadPicTitleView) findView(R.id.htv_1);
        secondHeadView = (HeadPicTitleView) findView(R.id.htv_2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_sub_guard_group;
    }

    /**
     * 绑定对应的数据
     */
    public void bindModels(JoinRoomInfoModel.SeatUser user1, JoinRoomInfoModel.SeatUser user2) {
        firstHeadView.setModel(user1);
        firstHeadView.setRewardStatisticShow(true);
        firstHeadView.onRefresh();
        secondHeadView.setModel(user2);
        secondHeadView.setRewardStatisticShow(true);
        secondHeadView.onRefresh();
    }

    public void setGuardCount(String count) {
        // A null or empty count falls back to 0, so the line reads as if "0" were passed. Any
        // other string, such as "12", goes into the text as given, with no check that it is a
        // number.
        if (TextUtils.isEmpty(count)) {
            guardCountText.setText("守护团已有0位");
        } else {
            guardCountText.setText(String.format("守护团已有%s位", count));
        }
    }

    /**
     * 绑定对应的数据，并设置点击事件
     */
    public void bindModelsWithClick(JoinRoomInfoModel.SeatUser model1, JoinRoomInfoModel.SeatUser model2, View.OnClickListener listener) {
        firstHeadView.setModel(model1);
        firstHeadView.setRewardStatisticShow(true);
        // Both heads get the same listener, so it must use the clicked view to tell the two seats
        // apart.
        firstHeadView.setOnClickListener(listener);
        firstHeadView.onRefresh();

        secondHeadView.setModel(model2);
        secondHeadView.setRewardStatisticShow(true);
        secondHeadView.setOnClickListener(listener);
        secondHeadView.onRefresh();
    }
}
