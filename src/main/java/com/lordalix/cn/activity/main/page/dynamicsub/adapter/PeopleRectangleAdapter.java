/*
 * Shows dynamics as image tiles with the user's name, a gender and age badge and a follow button,
 * and opens the dynamic's detail screen when a tile is tapped. The owning TabDynamicFocusView is
 * kept so that following someone from a tile can make it reload, while unfollowing does not
 * trigger a reload.
 */
package com.lordalix.cn.activity.main.page.dynamicsub.adapter;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.dynamic.DynamicSummary;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.page.dynamicsub.FocusPeopleStatusView;
import com.lordalix.cn.activity.main.page.dynamicsub.TabDynamicFocusView;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.util.List;

/**
 * 头像动态
 */
public class PeopleRectangleAdapter extends BaseQuickAdapter<DynamicSummary, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Screen that hosts this list, whose reloadFocusView is called after a follow.
     */
    private TabDynamicFocusView focusView;

    public PeopleRectangleAdapter(@Nullable List<DynamicSummary> data, TabDynamicFocusView focusView) {
        super(R.layout.item_people_rectangle, data);
        setOnItemClickListener(this);
        this.focusView = focusView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tile's dynamic id, not its user id, is passed as "dynamic_id" to the detail route.
        RouterBaseManager.navigateByPathWithPairs("/module/DynamicDetailActivity", Pair.create("dynamic_id", getData().get(position).getDynamicId()));
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicSummary item) {
        AwjGenderView imgSex = helper.getView(R.id.item_user_gender_view);
        FocusPeopleStatusView btnFocus = helper.getView(R.id.topic_detail_focus);
        AppUtils.loadImageDefault(mContext, item.getImgs(), (ImageView) helper.getView(R.id.item_img));
        // The button is bound to this tile's user and current follow state before its listener is
        // set, so a recycled button is rebound to the new user on every bind.
        btnFocus.bindUser(item.getUserId(), item.isAttention());
        helper.setText(R.id.item_user_name, item.getNickname());
        imgSex.bindOptionValue(item.getSex(), item.getAge());
        btnFocus.setFollowListener( (userId,follow)-> onFollowChanged(userId,follow));
    }

    /**
     * 关注后刷新关注页
     */
    private void onFollowChanged(String userId, boolean isFollow) {
        if (isFollow) {
            focusView.reloadFocusView();
        }
    }
}
