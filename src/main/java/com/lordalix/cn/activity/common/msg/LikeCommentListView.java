/*
 * Builds a paged list of like or comment interactions each time a Payload reaches onValue. The
 * payload code decides both how each row's content text is formatted and which type number the
 * page request sends. Each page is fetched from getInteractionMsg with a loading transformer and
 * handed to the adapter. Tapping a row clears its unread dot locally and navigates to the dynamic
 * detail screen with that item's dynamic id.
 */
package com.lordalix.cn.activity.common.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.im.InteractionData;
import com.lordalix.cn.user.DbHelper;

import java.io.IOException;
import java.util.List;

public class LikeCommentListView extends BaseView implements PageView.ValueCallback<Payload> {

    /**
     * The two mode values are 1 and 2. onValue compares the payload code with them for equality
     * only.
     */
    public final static int TYPE_LIKE = 1;
    public final static int TYPE_COMMENT = 1 << 1;

    @BindView(R.id.rv_list)
    MListView mListView;

    public LikeCommentListView(@NonNull Context context) {
        this(context, null);
    }

    public LikeCommentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The background colour is applied when the view is constructed, before any payload
        // arrives.
        setBackgroundColor(getColor2(R.color.theme_app_bg_color));

    }


    @Override
    public int getLayoutId() {
        // The layout must contain rv_list, which the generated binding assigns to mListView.
        return R.layout.view_common_list;
    }


    @Override
    public void onValue(final Payload payload) {
        // The code is captured as final so the binder and the page listener can both read it. Each
        // call creates a new adapter that replaces the previous one on the list.
        final int code = payload.getCode();
        final LayoutAdapter adapter = LayoutAdapter.createWithClass(getContext(), R.layout.adapter_interact_like_item,
                InteractionData.InteractionItem.class, new IoItemBinder<InteractionData.InteractionItem>() {
                    @Override
                    public void bind(CommonViewHolder holder, final InteractionData.InteractionItem item, int position) throws IOException {
                        // A stored remark for the user id replaces the nickname when it is not
                        // empty.
                        if(TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()))){
                            holder.setText4(R.id.tv_username, item.getUserInfo().getNickname());
                        }else{
                            holder.setText4(R.id.tv_username, DbHelper.getRemarkByUserId(item.getUserInfo().getUserId()));
                        }
                        // In comment mode the row shows the reply content after one fixed label.
                        // Any other code shows the item's own content after a different label.
                        holder.setText4(R.id.tv_content, code == TYPE_COMMENT ?
                                        String.format("%s:%s", "评论", item.getReplyContent()) :
                                        String.format("%s:%s", "我", item.getContent()))
                                .setText4(R.id.tv_action, item.getTitle())
                                .setText4(R.id.tv_time, item.getCreateTime())
                                .setVisible(R.id.view_red, item.isUnread());
                        ImageView iv = holder.findView(R.id.iv_head);
                        AppUtils.loadImageDefault(getContext(), item.getUserInfo().getAvator(), iv);
                        holder.itemView.setOnClickListener(v -> {
                            // The unread state is cleared on the item and the red dot is hidden
                            // immediately, before navigating.
                            item.setUnread(false);
                            holder.setVisible(R.id.view_red, false);
                            RouterBaseManager.navigateByPathWithPairs(
                                    "/module/DynamicDetailActivity",
                                    Pair.create("dynamic_id", item.getDynamicId())
                            );
                        });
                    }
                });
        mListView.setAdapters(adapter);
        // Uses default_no_data as the empty-view image.
        adapter.showEmptyView(R.mipmap.default_no_data);
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper helper) {
                // TYPE_LIKE sends type 2. Any other code, including TYPE_COMMENT, sends type 3.
                // The paging helper is passed to the request.
                ApiFactory.getApiService().getInteractionMsg(code == TYPE_LIKE ? 2 : 3, helper)
                        .compose(RequestTransformer.listWithLoading(getContext(), helper))
                        .subscribe(new SimpleObserver<List<InteractionData.InteractionItem>>() {
                            @Override
                            public void onNext(@NonNull List<InteractionData.InteractionItem> list) {
                                // Each fetched page goes to setDataByMode on the adapter that this
                                // call created.
                                adapter.setDataByMode(list);
                            }
                        });
            }
        });
    }
}
