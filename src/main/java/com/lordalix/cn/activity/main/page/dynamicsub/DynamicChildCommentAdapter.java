/*
 * Binds one reply under a dynamic's comment into its row: user labels, avatar, display name,
 * readable time and reply text, and makes the avatar open that user's home page.
 * DynamicCommentAdapter builds one of these for each comment row and hands it either the first two
 * replies or the full reply list, then replaces its data when that row is expanded or collapsed.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.dynamic.Comment;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.tools.view.user.UserLabelView;

import java.text.ParseException;
import java.util.List;

/**子评论展开*/
public class DynamicChildCommentAdapter extends BaseQuickAdapter<Comment.Reply, BaseViewHolder> {


    public DynamicChildCommentAdapter(@Nullable List<Comment.Reply> data) {
        super(R.layout.item_dynamic_child_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment.Reply item) {

        TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
        UserLabelView userLabelView = helper.getView(R.id.user_label_view);
        userLabelView.setLabels(item.getSex(), item.getAge(), item.getGradeIcon(), item.getNobleId());
        AppUtils.loadImageDefault(mContext, item.getAvator(), (ImageView) helper.getView(R.id.civ_user_head_portrait));
        // A non-empty local remark for the reply's author takes the place of the server nickname,
        // and a null or empty remark falls back to the nickname.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(item.getUserId()))))
            helper.setText(R.id.tv_comment_user_name, item.getNickname());
        else
            helper.setText(R.id.tv_comment_user_name, DbHelper.getRemarkByUserId(String.valueOf(item.getUserId())));
        // If the stored time cannot be parsed, the raw string is shown instead, so the time field
        // is still overwritten when a recycled row is rebound.
        try {
            tvCommentTime.setText(TimeUtils.formatDayTime(TimeUtils.parseDateTime(item.getCreateTime()),false));
        } catch (ParseException e) {
            tvCommentTime.setText(item.getCreateTime());
            e.printStackTrace();
        }
        helper.setText(R.id.tv_comment_summary, item.getComment());

        helper.getView(R.id.civ_user_head_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author id is passed as an Integer extra under "user_id" for the profile
                // screen to read.
                Intent intent = new Intent(mContext, PersonHomeActivity.class);
                intent.putExtra("user_id", Integer.valueOf(item.getUserId()));
                mContext.startActivity(intent);
            }
        });
    }
}
