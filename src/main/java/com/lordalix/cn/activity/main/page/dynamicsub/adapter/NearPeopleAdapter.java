/*
 * Binds nearby users into rows showing display name, gender and age badge, avatar and a live
 * marker, and routes an avatar tap either into the user's live room or to their home page. The
 * isLive flag of each UserInfo drives both whether the marker is visible and which destination
 * onAvatarClick picks.
 */
package com.lordalix.cn.activity.main.page.dynamicsub.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.model.user3.UserInfo;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.util.List;

/**
 * 附近的人
 */
public class NearPeopleAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {


    public NearPeopleAdapter(@Nullable List<UserInfo> data) {
        super(R.layout.item_recommend_near_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageView imgHead = helper.getView(R.id.item_recommend_focus_head);
        AwjGenderView imgSex = helper.getView(R.id.gender_view);
        // The local remark, when non-empty, is shown in place of the nickname.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserId())))
            helper.setText(R.id.item_recommend_focus_title, item.getNickname());
        else
            helper.setText(R.id.item_recommend_focus_title, DbHelper.getRemarkByUserId(item.getUserId()));
        imgSex.bindOptionValue(item.getSex(), item.getAge());
        AppUtils.loadImageDefault(mContext, item.getAvator(), imgHead);
        // The live marker always loads the same bundled image, and only its visibility changes
        // from user to user.
        AppUtils.loadImageDefault(mContext, R.mipmap.home_circle_live, (ImageView) helper.getView(R.id.item_live_img));
        // setGone shows the marker when the user is live and removes it from the layout otherwise.
        helper.setGone(R.id.item_live_img, item.isLive());
        imgHead.setOnClickListener(v -> onAvatarClick(item, v));
        // The distance field is hidden on every row; it becomes invisible but keeps its space in
        // the layout.
        helper.setVisible(R.id.item_distance, false);
    }

    /**
     * 点击头像
     */
    private void onAvatarClick(UserInfo userInfo, View v) {
        if (userInfo.isLive()) {
            // A live user is entered through their room id from getHomeId together with their user
            // id, instead of opening the profile.
            RoomActivity.enterRoomWithUser(userInfo.getHomeId(), userInfo.getUserId());
        } else {
            Intent intent = new Intent(mContext, PersonHomeActivity.class);
            intent.putExtra("user_id", Integer.valueOf(userInfo.getUserId()));
            mContext.startActivity(intent);
        }
    }
}
