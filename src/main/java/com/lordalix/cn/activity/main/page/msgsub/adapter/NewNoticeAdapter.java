/*
 * Binds notice rows with title, date and an iv_new view shown only while unread. A tap opens the
 * notice by route with the item when it has no URL, or as a titled web page otherwise.
 */
package com.lordalix.cn.activity.main.page.msgsub.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.model.im.NewsArticle;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.ImHelper;

import java.util.List;

public class NewNoticeAdapter extends BaseQuickAdapter<NewsArticle, BaseViewHolder> {
    public NewNoticeAdapter(@Nullable List<NewsArticle> data) {
        super(R.layout.adapter_new_notice_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsArticle item) {
        holder.setText(R.id.tv_title, item.getTitle())
            .setText(R.id.tv_time, item.getCreateDate());
        ViewUtils.setVisible(holder.getView(R.id.iv_new), item.isUnread());
        holder.itemView.setOnClickListener(v -> {
            String url = item.getUrl();
            if (TextUtils.isEmpty(url)) {
                RouterBaseManager.navigateByPathWithObject(item.getTitle(),
                                                        25, item);

            } else {
                RouterBaseManager.navigateWithTitle(mContext, item.getTitle(), url);
            }
            // Checked before the flag is cleared, so the unread state is posted and the notice
            // time saved only on the first open of an unread item.
            if (item.isUnread()) {
                ImHelper.postUnreadState(true, -1);
                AppUtils.getInstance().setSystemNoticeTime(item.getCreateTime());
            }
            item.setUnread(false);
            // Redraws the row so iv_new hides; getAdapterPosition gives the row's current position
            // rather than the one it had at bind time.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }
}
