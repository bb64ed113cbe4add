/*
 * Binds each searched user profile to a row that shows the avatar, grade icon, gender/age badge,
 * nickname and number, and opens a one-to-one chat with that user when the row is tapped. The
 * adapter is its own item-click listener, so click handling and row binding read the same data
 * list.
 */
package com.lordalix.cn.activity.common.search.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.model.search.UserProfile;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.util.List;

/**
 * description: 搜索用户
 */
public class SearchUserAdapter extends BaseQuickAdapter<UserProfile, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

    public SearchUserAdapter(@Nullable List<UserProfile> data) {
        super(R.layout.item_search_user, data);
        // Because the adapter registers itself here, every row click reaches onItemClick without
        // the caller setting a listener.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position indexes the adapter's current data list. The numeric user id is turned into
        // a string for the chat call, so 1024 becomes "1024".
        ImHelper.getInstance().openP2pChat(mContext, String.valueOf(getData().get(position).getUserId()));

    }

    @Override
    protected void convert(BaseViewHolder helper, UserProfile item) {
        AwjGenderView sex = helper.getView(R.id.item_search_user_sex);
        TextView bg = helper.getView(R.id.tv_bg);
        AppUtils.loadImageDefault(mContext, item.getAvator(), (ImageView) helper.getView(R.id.item_search_user_img));
        AppUtils.loadImageDefault(mContext, item.getGradeIcon(), (ImageView) helper.getView(R.id.level_icon));
        // Only an exact match with the configured male value picks the first background. Any other
        // sex value, including an unknown one, gets the second.
        if (item.getSex() == CommonManager.getInstance().getMaleSex()) {
            bg.setBackgroundResource(R.drawable.all_radius_nan_35);
        } else {
            bg.setBackgroundResource(R.drawable.all_radius_nu_35);
        }
        sex.bindOptionValue(item.getSex(), item.getAge());
        // The ID line shows the profile number, not the user id that onItemClick uses to open the
        // chat.
        helper.setText(R.id.item_search_user_name, item.getNickname())
                .setText(R.id.item_search_user_id, "ID: " + item.getNumber());

    }
}
