/*
 * Shows a paged list of PK invitations for the room named by the contract's title, one row per
 * invite, and lets the user accept or refuse pending ones. loadData calls requestList, which
 * registers a page listener on the adapter; each page is fetched from the session API and handed
 * to the adapter, and a refreshed page also clears the contract's outside-invite state. A row tap
 * records its position in clickedPosition and sends an accept or reject request; on success the
 * invite is updated in place and the list is redrawn. onResumeRefresh resets paging and arms a
 * one-time scroll to the top for the next refreshed page.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomViewContract;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.pk.bean.PkInviteInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApplyPkView extends MPagerSub1View {
    @BindView(R.id.rv_list)
    MListView mListView;
    private LayoutAdapter<PkInviteInfo> adapter;
    private RoomViewContract contract;
    /**
     * Position of the row whose button was last tapped. rejectInvite reads it when the request
     * is sent to find the row to mark as refused.
     */
    private int clickedPosition;
    /**
     * Set in onResumeRefresh from contract.isEnabled(). The next refreshed page consumes it, so
     * the list jumps to the top at most once per resume.
     */
    private boolean scrollToTopOnRefresh;

    /**
     * initList runs before contract is assigned; nothing it calls reads contract, which is only
     * read later in click handlers, page loads and onResumeRefresh.
     */
    public ApplyPkView(Context context, String title,  RoomViewContract contract) {
        super(context, title);
        initList();
        this.contract = contract;
    }

    private void initList() {
        // Until data arrives the list shows the default PK icon with a "no PK applications yet"
        // message, and the adapter uses the same icon for its empty view.
        mListView.showDefaultStatus();
        mListView.showStatusPage(R.mipmap.ic_status_pk_default, "暂无PK申请");
        adapter = getM1Adapter();
        mListView.setAdapters(adapter);
        adapter.showEmptyView(R.mipmap.ic_status_pk_default);
    }

    /**
     * Renders one invite row: room avatar, name, number, relative creation time and tag image,
     * then a state button. The state checks run in the order apply, reject, in-PK, finished,
     * invalid, and the first true one picks the label. If none is true, the button has empty text
     * on the gray background. The refuse button is visible only for a pending (apply) invite.
     */
    private void bindItem(CommonViewHolder helper, PkInviteInfo item, int position) throws IOException {
        ImageView itemImg = (ImageView) helper.itemView.findViewById(R.id.item_room_img);
        TextView itemName = (TextView) helper.itemView.findViewById(R.id.item_room_name);
        ImageView itemLabel = (ImageView) helper.itemView.findViewById(R.id.room_label_view);
        TextView itemRoomId = (TextView) helper.itemView.findViewById(R.id.item_room_id);
        TextView pkTimeTv = (TextView) helper.itemView.findViewById(R.id.pk_time);
        AppUtils.loadImageDefault(getContext(), item.getHomeHead(), itemImg);
        itemName.setText(item.getHomeName());
        itemRoomId.setText(String.format("ID：%s", item.getHomeNumber()));
        pkTimeTv.setText(TimeUtils.formatRecentTime(item.getCreateTime()));
        AppUtils.loadImageFallback(getContext(), item.getTagUrl(), itemLabel , 0);

        TextView commentBtn = (TextView) helper.itemView.findViewById(R.id.comment_btn);
        TextView refuse = (TextView) helper.itemView.findViewById(R.id.refused_btn);
        String stateStr = "";
        int btnBg = R.drawable.shape_round_pk_gray_1;
        refuse.setVisibility(View.GONE);
        if (item.isApply()) {
            stateStr = "接受";
            btnBg = R.drawable.shape_round_rect_gradient_purple;
            refuse.setVisibility(View.VISIBLE);
        } else if (item.isReject()) {
            stateStr = "已拒绝";
            refuse.setVisibility(View.GONE);
        } else if (item.isPkIng()) {
            stateStr = "PK中";
            refuse.setVisibility(View.GONE);
        } else if (item.isPkFinish()) {
            stateStr = "PK结束";
            refuse.setVisibility(View.GONE);
        } else if (item.isInvalid()) {
            stateStr = "已失效";
            refuse.setVisibility(View.GONE);
        }
        commentBtn.setText(stateStr);
        commentBtn.setTextColor(Color.WHITE);
        commentBtn.setBackground(getResources().getDrawable(btnBg));
        // throttleFirst keeps the first tap and drops any further taps for the next 5 seconds, so
        // a quick double tap sends at most one request.
        RxView.clicks(commentBtn).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit o) throws Exception {
                //房间是否在游戏中
                IRoomSubService subService = ARouter.getInstance().navigation(IRoomSubService.class);
                // The game check runs before the state check. While the room's game id is above 0,
                // a tap on any row, even a refused one, shows the in-game toast and sends nothing.
                if (subService != null && subService.getRoomData().getHomeGameId() > 0) {
                    ToastUtil.showToast("游戏中暂无法开启PK");
                    return;
                }
                if (item.isApply()){
                    // The accept path does not read clickedPosition; it passes the bound item
                    // directly, and the contract title is sent as the room id.
                    clickedPosition = position;
                    acceptInvite(item, item.getInviteId(), contract.getTitle());
                }
            }
        });
        // Refuse taps have the same 5-second throttle and pending-only guard, but no in-game
        // check.
        RxView.clicks(refuse).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit o) throws Exception {
                if (item.isApply()){
                    clickedPosition = position;
                    rejectInvite(item.getInviteId(), contract.getTitle());
                }
            }
        });
    }

    /**
     * Takes the row from the adapter at clickedPosition when the request is sent, not from the
     * tapped item, so clickedPosition must be set just before the call. On success that row is
     * marked refused and the whole list is redrawn, which re-runs bindItem and hides the row's
     * refuse button.
     */
    @SuppressLint("CheckResult")
    private void rejectInvite(String id, String roomId) {// 拒绝
        final PkInviteInfo info = adapter.getData().get(clickedPosition);
        ApiFactory.getSessionApi().rejectPkInvite(roomId, id)
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        info.setRejectState();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The success callback shows the server's response text as a toast. After the request emits,
     * the invite state is set to 1 and the list is redrawn, so bindItem re-renders the row from
     * its new state.
     */
    @SuppressLint("CheckResult")
    private void acceptInvite(final PkInviteInfo info, String id, String roomId) {//接受
        ApiFactory.getSessionApi().acceptPkInvite(roomId, id)
                .compose(RequestTransformer.singleWithoutContext(new ResponseTransformers.SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showToast(response);
                    }
                }))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (info != null) {
                            info.setInviteState(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_common_list;
    }

    /**
     * Only registers the page listener; the adapter's PagingHelper decides when each page is
     * actually requested.
     */
    @Override
    public void loadData() {
        requestList();
    }

    @SuppressLint("CheckResult")
    public LayoutAdapter<PkInviteInfo> getM1Adapter() {
        return LayoutAdapter.createWithClass(getContext(), R.layout.view_item_apply_pk, PkInviteInfo.class, (helper, item, position) -> {
            bindItem(helper, item, position);
        });
    }

    /**
     * Does nothing without a contract and does not fetch by itself. When contract.isEnabled() is
     * true, the paging helper is reset and a scroll to the top is armed; when false, any pending
     * scroll request is cleared.
     */
    public void onResumeRefresh() {
        if (contract == null) {
            return;
        }
        scrollToTopOnRefresh = contract.isEnabled();
        if (scrollToTopOnRefresh) {
            PagingHelper paging = adapter.getPagingHelper();
            if (paging != null) {
                paging.resetPage();
            }
        }
    }

    /**
     * Each call replaces the adapter's page listener. Every page is requested with the contract
     * title and the current paging state.
     */
    public void requestList() {
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onPageLoad(PagingHelper paging) {
                ApiFactory.getSessionApi().listInvitedLog(contract.getTitle(), paging)
                        .compose(RequestTransformer.listWithLoading(getContext(), paging))
                        .subscribe(new Consumer<List<PkInviteInfo>>() {
                            @Override
                            public void accept(List<PkInviteInfo> list) throws Exception {
                                adapter.setDataByMode(list);
                                // Only pages the helper reports as an update clear the contract's
                                // outside-invite state and consume the scroll flag. For example,
                                // after onResumeRefresh with an enabled contract, the first
                                // refreshed response scrolls to row 0 and later pages do not.
                                if (paging.isUpdate()) {
                                    contract.clearOutsidePkInvite();
                                    if (scrollToTopOnRefresh) {
                                        mListView.scrollToItem(0);
                                    }
                                    scrollToTopOnRefresh = false;
                                }
                            }
                        });
            }
        });
    }

}
