/*
 * Binds nearby users into a quick-adapter list. Each row shows the user's remark or nickname,
 * distance, avatar, gender and age, and a live badge. Tapping the avatar opens the user's live
 * room when they are live, otherwise their profile page, and then notifies an optional click
 * listener. Title colour and listener come from setters and are read at bind time.
 */
package com.lordalix.cn.activity.room.dialog.roomlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.net.msg.view.AwjGenderView;
import com.lordalix.cn.room.model.UserProfile;
import com.lordalix.cn.user.DbHelper;

import java.util.List;

public class NearPeopleAdapter extends BaseQuickAdapter<UserProfile, BaseViewHolder> {

    private View.OnClickListener itemClickListener;
    private int titleColor;

    public NearPeopleAdapter(@Nullable List<UserProfile> data) {
        super(R.layout.item_recommend_near_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProfile item) {
        ImageView headImg = helper.getView(R.id.item_recommend_focus_head);
        AwjGenderView genderView = helper.getView(R.id.gender_view);
        ImageView liveImg = helper.getView(R.id.item_live_img);
        TextView titleText = helper.getView(R.id.item_recommend_focus_title);
        // setTextSize(float) is in scaled pixels, so the title is 12 sp on every bind.
        titleText.setTextSize(12);

        // A stored remark for this user ID takes priority over the nickname; an empty or missing
        // remark falls back to the nickname.
        String remarkByUserId = DbHelper.getRemarkByUserId(String.valueOf(item.getUserId()));
        if (TextUtils.isEmpty(remarkByUserId)){
            helper.setText(R.id.item_recommend_focus_title, item.getNickname());
        }else {
            helper.setText(R.id.item_recommend_focus_title, DbHelper.getRemarkByUserId(String.valueOf(item.getUserId())));

        }
        // Zero means no colour was set, so the layout's own colour stays.
        if (titleColor != 0) {
            helper.setTextColor(R.id.item_recommend_focus_title, titleColor);
        }

        helper.setText(R.id.item_distance, item.getDistance());

        AppUtils.loadImageDefault(mContext, item.getAvator(), headImg);
        AppUtils.loadImageDefault(mContext, R.mipmap.home_circle_live, liveImg);
        genderView.bindOptionValue(item.getSex(),item.getAge());
        // setGone keeps the live badge visible for live users and removes it for everyone else.
        helper.setGone(R.id.item_live_img, item.isIsLive());
        // Only the avatar is clickable. The lambda captures this row's item, so rebinding a
        // recycled row replaces it.
        headImg.setOnClickListener(v -> {
            handleClick(item, v);
        });
    }

    /**
     * Navigation happens first; the external listener is told afterwards with the same clicked
     * view.
     */
    private void handleClick(UserProfile item, View v) {
        if (item.isIsLive()) {
            RoomActivity.enterRoomWithUser(item.getHomeId(), String.valueOf(item.getUserId()));
        } else {
            PersonHomeActivity.start(v.getContext(), item.getUserId());
        }
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

    public void setTitleColor(@ColorInt int titleColor) {
        this.titleColor = titleColor;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }
}
