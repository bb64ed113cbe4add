/*
 * Binds each top-level comment on a dynamic (author info, time, text, like state and a nested list
 * of replies) and handles liking and expanding replies. A tap on the like icon goes through
 * onLikeClick to likeComment, which sends the request and updates the comment object and the views
 * only after the server answers. Each row builds its own DynamicChildCommentAdapter, which starts
 * capped at two replies, and toggleChildComments swaps its data between that cap and the full
 * list. setDynamicId must be called before any like tap, because the request needs that id.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dynamic.Comment;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.user.UserLabelView;

import java.text.ParseException;
import java.util.List;

/**
 * The whole adapter shares one isSub flag, which each tap on a row's reply toggle sets from how
 * many replies that row currently shows, deciding whether that row expands or collapses.
 */
@SuppressLint("CheckResult")
public class DynamicCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private boolean isSub = true;
    /**
     * Id of the dynamic these comments belong to, parsed as an int in likeComment, so a null or
     * non-numeric value makes parseInt throw on the first like tap.
     */
    private String dynamicId;
    public DynamicCommentAdapter(@Nullable List<Comment> datas) {
        super(R.layout.item_dynamic_comment, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {

        TextView tvPraiseNum = helper.getView(R.id.tv_praise_num);
        ImageView imgPraise = helper.getView(R.id.img_like);
        TextView tvCommentTime = helper.getView(R.id.tv_comment_time);
        UserLabelView userLabelView = helper.getView(R.id.user_label_view);
        userLabelView.setLabels(item.getSex(), item.getAge(), item.getGradeIcon(), item.getNobleId());
        AppUtils.loadImageDefault(mContext, item.getAvator(), (ImageView) helper.getView(R.id.civ_user_head_portrait));
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(item.getUserId()))))
            helper.setText(R.id.tv_comment_user_name, item.getNickname());
        else
            helper.setText(R.id.tv_comment_user_name, DbHelper.getRemarkByUserId(String.valueOf(item.getUserId())));

        try {
            tvCommentTime.setText(TimeUtils.formatDayTime(TimeUtils.parseDateTime(item.getCreateTime()),false));
        } catch (ParseException e) {
            tvCommentTime.setText(item.getCreateTime());
            e.printStackTrace();
        }
        helper.setText(R.id.tv_comment_summary, item.getComment());
        // The like count is shown as a number, or as the word "点赞" when it is zero.
        tvPraiseNum.setText(item.getCommentCount() == 0 ? "点赞" : String.valueOf(item.getCommentCount()));
        // Icon 15 marks a liked comment and icon 16 an unliked one, and likeComment uses the same
        // pair after a like toggles.
        if(item.isSupport()){
            imgPraise.setImageResource(R.mipmap.external_icon15);
        }else{
            imgPraise.setImageResource(R.mipmap.external_icon16);
        }
        imgPraise.setOnClickListener(v-> onLikeClick(tvPraiseNum, imgPraise, item, v));

        RecyclerView rvComment = helper.getView(R.id.child_comments_rv);
        TextView tvExpand = helper.getView(R.id.child_comments_count);
        LinearLayout llToggle = helper.getView(R.id.child_comments_count_ll);
        DynamicChildCommentAdapter dynamicChildCommentAdapter = null;
        // A new layout manager and child adapter are set on every bind because the row view is
        // recycled across different comments.
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        if (item.getChild() != null) {
            tvExpand.setText(String.format("共%d条回复",item.getChild().size()));
            helper.setImageResource(R.id.child_comments_count_img, R.mipmap.dynamic_comment_down);
            // The toggle row shows only with three or more replies, because zero to two replies
            // already fit within the two-row cap and there is nothing to expand.
            if (item.getChild().size() == 0 || item.getChild().size() < 3)
                llToggle.setVisibility(View.GONE);
            else
                llToggle.setVisibility(View.VISIBLE);
            // With more than two replies the child adapter starts on subList(0, 2), a view of the
            // first two replies. For example, 5 replies show 2 rows and the label reads "共5条回复".
            if (item.getChild() != null && item.getChild().size() > 2) {
                dynamicChildCommentAdapter = new DynamicChildCommentAdapter(item.getChild().subList(0, 2));
            } else {
                dynamicChildCommentAdapter = new DynamicChildCommentAdapter(item.getChild());
            }
            rvComment.setAdapter(dynamicChildCommentAdapter);
        } else {
            // When there is no reply list, the nested adapter is cleared so a recycled row does
            // not keep an earlier comment's replies.
            llToggle.setVisibility(View.GONE);
            rvComment.setAdapter(null);
        }
        // Copied to an effectively final local so the lambda can capture it, and it stays null
        // when the comment has no reply list.
        DynamicChildCommentAdapter finalAdapter = dynamicChildCommentAdapter;
        tvExpand.setOnClickListener(v -> toggleChildComments(tvExpand, finalAdapter, item, helper, v));

    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    /**
     * 评论点赞
     */
    private void likeComment(TextView tvTipNum,ImageView imgPraise ,Comment comment) {
        ApiFactory.getAccountApi().supportDynamicComment(Integer.parseInt(dynamicId), comment.getId())
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(java.lang.Object o) throws Exception {
                        // The like state flips only inside the success callback, so a failed
                        // request leaves the icon and count as they were.
                        comment.setSupport(comment.isSupport() ? false : true);
                        if (comment.isSupport()) {
                            imgPraise.setImageResource(R.mipmap.external_icon15);
                        }else {
                            imgPraise.setImageResource(R.mipmap.external_icon16);
                        }
                        // The count moves by one in the direction of the new state, and any value
                        // at or below zero shows "点赞" instead of a number.
                        if (comment.isSupport())
                            comment.setCommentCount(comment.getCommentCount() + 1);
                        else
                            comment.setCommentCount(comment.getCommentCount() - 1);
                        tvTipNum.setText(comment.getCommentCount() <= 0 ? "点赞" : String.valueOf(comment.getCommentCount()));
                    }
                });
    }

    /**
     * 点赞点击
     */
    private void onLikeClick(TextView tvTipNum,ImageView imgPraise ,Comment comment, View v){
        likeComment(tvTipNum,imgPraise,comment);
    }

    /**子评论点击*/
    private void toggleChildComments(TextView textView, DynamicChildCommentAdapter adapter, Comment comment, BaseViewHolder helper, View v) {
        // Expands when the adapter holds fewer items than the full reply list. With 5 replies, the
        // first tap sees 2 < 5 and shows all 5 with "收起". The next tap sees 5 < 5 as false and
        // cuts back to the first two, with the count text and the down arrow.
        isSub = adapter.getData().size() < comment.getChild().size();
        if (isSub) {
            textView.setText("收起");
            adapter.setNewData(comment.getChild());
            helper.setImageResource(R.id.child_comments_count_img, R.mipmap.dynamic_comment_up);
        } else {
            textView.setText(String.format("共%d条回复",comment.getChild().size()));
            helper.setImageResource(R.id.child_comments_count_img, R.mipmap.dynamic_comment_down);
            adapter.setNewData(comment.getChild().subList(0, 2));
        }
        isSub = !isSub;
    }
}
