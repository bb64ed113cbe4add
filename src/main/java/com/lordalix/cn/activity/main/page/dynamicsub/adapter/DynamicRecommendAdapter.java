/*
 * Shows recommended dynamics as cards with the author's avatar, a cover image, the author's
 * display name and the post text, and opens the dynamic's detail screen through the router when a
 * card is tapped. The adapter registers itself as its own item click listener in the constructor,
 * so no caller has to wire the click.
 */
package com.lordalix.cn.activity.main.page.dynamicsub.adapter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;

import java.util.List;

public class DynamicRecommendAdapter extends BaseQuickAdapter<DynamicItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

    public DynamicRecommendAdapter(@Nullable List<DynamicItem> data) {
        super(R.layout.item_dynamic_recommend, data);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every Jzvd video player is released before navigating, so playback does not carry on
        // behind the detail screen.
        Jzvd.releaseAllVideos();
        RouterBaseManager.navigateByPathWithPairs("/module/DynamicDetailActivity", Pair.create("dynamic_id", getData().get(position).getId()));
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicItem item) {
        AppUtils.loadImageDefault(mContext, item.getAvator(), (ImageView) helper.getView(R.id.dynamic_user_head));
        // The cover is the first entry of the image list when there is one, and a null or empty
        // list falls back to the dedicated cover image.
        if (item.getImgArr() != null && !item.getImgArr().isEmpty()) {
            AppUtils.loadImageDefault(mContext, item.getImgArr().get(0), (ImageView) helper.getView(R.id.dynamic_cover));
        } else
            AppUtils.loadImageDefault(mContext, item.getCoverImg(), (ImageView) helper.getView(R.id.dynamic_cover));
        // A non-empty local remark for the author replaces the server nickname, and an empty or
        // null remark keeps the nickname.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserId()))) {
            helper.setText(R.id.dynamic_user_name, item.getNickname());
        } else {
            helper.setText(R.id.dynamic_user_name, DbHelper.getRemarkByUserId(item.getUserId()));
        }
        helper.setText(R.id.dynamic_content, item.getContent());
    }
}
