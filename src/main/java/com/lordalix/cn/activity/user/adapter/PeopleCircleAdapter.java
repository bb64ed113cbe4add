/*
 * Shows a list of people from dynamic summaries, each with avatar, nickname, a gender and age
 * badge and a follow control. Tapping a row opens that person's home page. Following someone from
 * a row asks the owning tab view to reload its follow section.
 */
package com.lordalix.cn.activity.user.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.main.page.dynamicsub.FocusPeopleStatusView;
import com.lordalix.cn.activity.main.page.dynamicsub.TabDynamicFocusView;
import com.lordalix.cn.dynamic.DynamicSummary;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.util.List;

public class PeopleCircleAdapter extends BaseQuickAdapter<DynamicSummary, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private TabDynamicFocusView focusView;

    public PeopleCircleAdapter(@Nullable List<DynamicSummary> data, TabDynamicFocusView focusView) {
        super(R.layout.item_people_circle, data);
        this.setOnItemClickListener(this);
        this.focusView = focusView;
    }

    /**
     * 刷新关注状态
     */
    private void refreshFocus(String id, boolean isFocus) {
        // Only a new follow triggers the reload; an unfollow leaves the tab as it is.
        if (isFocus) {
            focusView.reloadFocusView();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, PersonHomeActivity.class);
        // The user id is stored as a string and parsed here, so a non-numeric id makes parseInt
        // throw NumberFormatException.
        intent.putExtra("user_id", Integer.parseInt(getData().get(position).getUserId()));
        mContext.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicSummary item) {
        /*直播中userId,圆角图片，性别，标题*/
        ImageView homeHead = helper.getView(R.id.item_recommend_focus_head);
        AwjGenderView awjGenderView = helper.getView(R.id.gender_view);

        ImageView liveImage = helper.getView(R.id.item_live_img);
        // This local shadows the focusView field; the follow callback below still reaches the tab
        // view through refreshFocus.
        FocusPeopleStatusView focusView = helper.getView(R.id.item_focus_dynamic);
        focusView.bindUser(item.getUserId(), item.isAttention());
        helper.setText(R.id.item_recommend_focus_title, item.getNickname());
        AppUtils.loadImageNoCrop(mContext, item.getAvator(), homeHead);
        AppUtils.loadImageNoCrop(mContext, R.mipmap.home_circle_live, liveImage);

        awjGenderView.bindOptionValue(item.getSex(), item.getAge());
        // Passing false sets the live badge to GONE, so it stays hidden even though its image was
        // loaded above.
        helper.setGone(R.id.item_live_img, false);
        focusView.setFollowListener((id, isFocus) -> {
            refreshFocus(id, isFocus);
        });
    }
}
