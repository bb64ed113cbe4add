/*
 * Binds like notifications on the user's dynamics: the liker's remark or nickname and avatar, the
 * liked content after "我:", title, time and unread dot. Tapping a row clears its unread state and
 * opens the dynamic's detail page by its id.
 */
package com.lordalix.cn.activity.main.page.msgsub.adapter;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.entity.InteractMsgPage;
import com.lordalix.cn.R;

import java.util.List;

public class InteractLikeAdapter extends BaseQuickAdapter<InteractMsgPage.InteractMsg, BaseViewHolder> {
    public InteractLikeAdapter(@Nullable List<InteractMsgPage.InteractMsg> data) {
        super(R.layout.adapter_interact_like_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InteractMsgPage.InteractMsg item) {
        if (item == null) return;
        // A non-empty remark stored for the user is shown instead of the nickname.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()))) {
            holder.setText(R.id.tv_username,item.getUserInfo().getNickname());
        } else {
            holder.setText(R.id.tv_username,DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()));
        }
        // The "我:" prefix marks the content as the current user's own, so content "hi" shows
        // "我:hi".
        holder.setText(R.id.tv_content, String.format("我:%s", item.getContent()))
            .setText(R.id.tv_action, item.getTitle())
            .setText(R.id.tv_time, item.getCreateTime())
            .setVisible(R.id.view_red, item.isUnread());
        ImageView imageView = holder.getView(R.id.iv_head);
        AppUtils.loadImageDefault(mContext, item.getUserInfo().getAvator(), imageView);
        // The item's unread flag is cleared as well as the dot, so a rebind of this row keeps the
        // dot hidden.
        holder.itemView.setOnClickListener(v -> {
            item.setUnread(false);
            holder.setVisible(R.id.view_red, false);
            RouterBaseManager.navigateByPathWithPairs(
                "/module/DynamicDetailActivity",
                Pair.create("dynamic_id", item.getDynamicId()));
        });
    }
}
