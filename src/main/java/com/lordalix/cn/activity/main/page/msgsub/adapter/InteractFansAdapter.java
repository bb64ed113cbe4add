/*
 * Binds new-follower rows with remark or nickname, avatar, time and title, unread dot, and a
 * follow toggle. Tapping the row clears its unread state and posts an event to open that user's
 * page. Tapping the toggle sends unfollow when it is checked and follow otherwise, and the toggle
 * changes only inside the request callback.
 */
package com.lordalix.cn.activity.main.page.msgsub.adapter;

import android.text.TextUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.entity.InteractMsgPage;
import com.lordalix.cn.model.event.OpenUserPageEvent;
import com.lordalix.cn.R;

import java.util.List;

public class InteractFansAdapter extends BaseQuickAdapter<InteractMsgPage.InteractMsg, BaseViewHolder> {
    public InteractFansAdapter(@Nullable List<InteractMsgPage.InteractMsg> data) {
        super(R.layout.adapter_interact_fans_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InteractMsgPage.InteractMsg item) {
        if (item == null) return;
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()))) {
            holder.setText(R.id.tv_remark,item.getUserInfo().getNickname());
        } else {
            holder.setText(R.id.tv_remark,DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()));
        }
        holder.setVisible(R.id.view_red, item.isUnread())
            .setText(R.id.tv_time, String.format("%s %s", item.getCreateTime(), item.getTitle()));
        ImageView imageView = holder.getView(R.id.iv_head);
        AppUtils.loadImageDefault(mContext,item.getUserInfo().getAvator(), imageView);
        CheckedTextView tvAttention = holder.getView(R.id.tv_attention);
        // The starting toggle state comes from isMutual; later taps change only the view, not the
        // item, so a rebind shows isMutual again.
        tvAttention.setChecked(item.isMutual());
        tvAttention.setText(item.isMutual() ? "已关注" : "关注");

        holder.itemView.setOnClickListener(v -> {
            item.setUnread(false);
            holder.setVisible(R.id.view_red, false);
            EventBus.post(new OpenUserPageEvent(
                Integer.parseInt(item.getUserInfo().getUserId())));
        });

        tvAttention.setOnClickListener(v -> {
            // The branch reads the view's checked state at tap time, and each callback flips it
            // and sets the matching label, so the next tap sends the opposite request.
            if (tvAttention.isChecked()) {
                RequestKt.request(ApiFactory.getAccountApi().removeFollow(item.getUserInfo().getUserId()), requestListener -> {
                    tvAttention.setChecked(!tvAttention.isChecked());
                    tvAttention.setText("关注");
                    return null;
                });
            } else {
                RequestKt.request(ApiFactory.getAccountApi().addFollow(item.getUserInfo().getUserId()), requestListener -> {
                    tvAttention.setChecked(!tvAttention.isChecked());
                    tvAttention.setText("已关注");
                    return null;
                });
            }
        });
    }
}
