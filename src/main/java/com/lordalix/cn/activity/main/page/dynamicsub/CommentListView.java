/*
 * Shows the paged comments of one dynamic post in a list and keeps the comment-count label and the
 * detail top view in step with the server. loadComments stores the post id and fetches a page of
 * 20 using the page index held by pageLoader, and each load-more callback re-enters it. The result
 * passes through onCommentsLoaded into pageLoader. Tapping a comment opens a bottom list whose
 * choice leads to a reply dialog, the author's profile, or a delete request, and both sending a
 * reply and deleting end by re-reading the post details to update the count. Callers must store
 * the post id with loadComments before attachRefreshLayout, since the count refresh does nothing
 * without it.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordalix.cn.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.SensitiveWordFilter;
import com.ixrivex.common_data.view.BaseView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.CommentDialog;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.dynamic.Comment;
import com.lordalix.cn.nav.EmptyStateRecycler;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.user.DbHelper;

import java.util.Arrays;
import java.util.List;

public class CommentListView extends BaseView {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.comment_num)
    TextView commentNum;

    private LinearLayoutManager layoutManager;
    private DynamicCommentAdapter commentAdapter;
    /**
     * Refresh layout supplied from outside; only the first one passed to attachRefreshLayout is
     * kept, and its refresh is finished whenever a page of comments arrives.
     */
    private SmartRefreshLayout externalRefresh;
    /**
     * Owns the paging state: loadComments reads its page index, and it is reset to 1 after a reply
     * is sent.
     */
    private EmptyStateRecycler pageLoader;

    private String dynamicId;
    private DynamicDetailTopView topView;
    private int commentCount;
    private boolean isOwner;

    public CommentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        externalRefresh = null;
        initViews();
    }

    @SuppressLint("CheckResult")
    public void loadComments(String id) {
        // An empty id leaves the previous dynamicId and the list untouched. A non-empty id must be
        // numeric because it is parsed as an int for the request.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        dynamicId = id;
        ApiFactory.getAccountApi().getDynamicComments(20, pageLoader.getPageIndex(), Integer.parseInt(id))
                .compose(RequestTransformer.singleWithContext(getContext())).subscribe(comments -> {
                    onCommentsLoaded(comments);
                });

        // The adapter gets the id right after the request is subscribed, not when its response
        // arrives.
        commentAdapter.setDynamicId(dynamicId);

    }

    public void attachRefreshLayout(SmartRefreshLayout refreshLayout) {
        // Later calls keep the first layout but still trigger a refresh and a count reload.
        if (externalRefresh == null) {
            externalRefresh = refreshLayout;
        }
        pageLoader.onRefresh(smartRefreshLayout);
        refreshCommentCount();
    }

    public void setCommentInfo(boolean owner, DynamicDetailTopView top, int size) {
        isOwner = owner;
        topView = top;
        commentCount = size;
        // The label is written only once the view is bound, but the owner flag and topView are
        // kept either way. The delete option and later count updates use them.
        if (commentNum != null) {
            commentNum.setText(String.format("全部评论%s", size));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.awj_view_common_list;
    }

    private void onCommentsLoaded(PageResult pageResult) throws Exception {
        // Stops the outer pull-to-refresh indicator, if one was attached, before handing the
        // page's records to pageLoader.
        if (externalRefresh != null) {
            externalRefresh.finishRefresh();
        }

        pageLoader.setData(pageResult.getRecords());
    }

    private void updateCommentCount(DynamicItem data) throws Exception {
        // topView is set only by setCommentInfo, so that call has to come before any count refresh
        // completes.
        topView.setComment(data.getCommentCount());
        commentNum.setText(String.format("全部评论%s", data.getCommentCount()));
    }


    private void showReplyDialog(FragmentManager manager, Comment comment) {
        // The callback carries the replied-to comment along so sendComment can address the reply
        // to it.
        DialogManager.showCommentDialogSimple(manager, 100, "快来评论吧", String.format("评论 %s :", comment.getNickname()), (dialog, text) -> {
            sendComment(comment, dialog, text);
        });
    }

    @SuppressLint("CheckResult")
    private void refreshCommentCount() {
        // Without a stored post id there is nothing to fetch. Otherwise the response updates both
        // the top view and the label with the server's comment count.
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        ApiFactory.getAccountApi().getDynamicDetails(Integer.parseInt(dynamicId)).compose(RequestTransformer.singleWithContext(getContext())).subscribe(data -> {
            updateCommentCount(data);
        });
    }

    private void initViews() {

        layoutManager = new LinearLayoutManager(getContext());
        commentAdapter = new DynamicCommentAdapter(null);
        // commentRv and smartRefreshLayout are used here from the constructor, so they must
        // already be bound when initViews runs.
        pageLoader = EmptyStateRecycler.create(getContext(), commentRv, smartRefreshLayout, commentAdapter);
        pageLoader.setLayoutManager(layoutManager);
        pageLoader.addDividerDecoration(getContext(), 4);
        // The page number passed in is ignored, because loadComments reads the current index from
        // pageLoader itself.
        pageLoader.setPageListener((pageIndex) -> {
            onLoadMore(pageIndex);
        });

        pageLoader.finishLoadMore(false);

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The author of the comment or the owner of the post may delete it; others can open the author's profile.
                List<String> data;
                // The user id is compared as a string against the id from DbHelper, so a numeric
                // id such as 42 matches stored text "42".
                if (String.valueOf(commentAdapter.getData().get(position).getUserId()).equals(DbHelper.getUserId2())
                        || isOwner) {
                    data = Arrays.asList("回复", "删除");

                } else {
                    data = Arrays.asList("回复", "查看主页");
                }
                DialogManager.showBottomListDialog(getFragmentManager(), new ListDialogFragment.EmptySelectCallback() {
                    @Override
                    public void onSelect(String item) {
                        super.onSelect(item);
                        // The choice is matched on the same label strings put into the list above,
                        // so changing a label means changing both places.
                        switch (item) {
                            case "回复":
                                showReplyDialog(getFragmentManager(), commentAdapter.getData().get(position));
                                break;
                            case "查看主页":
                                Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                                intent.putExtra("user_id", Integer.valueOf(commentAdapter.getData().get(position).getUserId()));
                                startActivityFromView(intent);
                                break;
                            case "删除":
                                // position is the one captured at tap time. After the server
                                // confirms, that row is removed locally, the whole list is redrawn
                                // and the count is re-read.
                                ApiFactory.getAccountApi().deleteDynamicComment(commentAdapter.getData().get(position).getId(), commentAdapter.getData().get(position).getDynamicId())
                                        .compose(RequestTransformer.singleWithContext(getContext())).subscribe((response) -> {
                                    commentAdapter.getData().remove(position);
                                    commentAdapter.notifyDataSetChanged();
                                    refreshCommentCount();
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }, data);
            }
        });
    }

    private void sendComment(Comment comment, CommentDialog dialog, String text) {
        // Text matching a blocked pattern is stopped here with a toast and never sent.
        if (SensitiveWordFilter.getInstance().matchesAnyPattern(text)) {
            ToastUtil.show("您输入的内容违反了《社区规则》，请更换发布内容");
            return;
        }
        // The keyboard is hidden first, and the request is posted 200 ms later on a Handler tied
        // to the calling thread's looper.
        AppUtils.hideSoftInput(commentNum);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The replied-to comment supplies both the post id and, as a string, its own id
                // for the new comment.
                ApiFactory.getAccountApi().addDynamicComment(comment.getDynamicId(), text, String.valueOf(comment.getId()), "").compose(RequestTransformer.singleWithContext(getContext()))
                        .subscribe((response) -> {
                            showCenterToast("已发送");
                            // Going back to page 1 makes the reload fetch the first page so the
                            // new reply shows. The count is then re-read separately.
                            pageLoader.setPageIndex(1);
                            loadComments(dynamicId);
                            refreshCommentCount();
                        });
            }
        }, 200);

    }

    private void onLoadMore(int currentPage) {
        loadComments(dynamicId);
    }

}
