/*
 * Shows a searchable, paged list of a room's users as a pager tab, and opens a management menu for
 * the rows the viewer's role may act on. The constructor stores the viewer's role, the owner flag
 * and roomId, then sets up the search box and the list adapter. No request runs until the pager
 * calls loadData, which installs the page listener that fetches each page. bindUserItem draws each
 * row and decides from the viewer's role and the user's role whether the row shows its action and
 * accepts taps. Choices made in the menu dialog edit the adapter's data list directly and remove
 * the affected row.
 */
package com.lordalix.cn.activity.room.main.sub;

import reactive.core.functions.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;

import com.ixrivex.common_data.decoration.DividerDecoration;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.GenderView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.activity.room.dialog.SeatUserMenuDialog;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.user.RoomCount;
import com.lordalix.cn.room.model.user.UserDetail;
import com.lordalix.cn.user.DbHelper;

import java.io.IOException;

/**
 * getPageTitle meets the pager's titled-tab contract, and loadData meets its lazy-load contract.
 */
public class RoomAdminView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

    /**
     * This is the room that every page request asks for, and it is fixed at construction.
     */
    private String roomId;

    /**
     * role and canManage are assigned before the two init calls, and both init methods dereference
     * searchView and mListView, so those views must already be bound when super(context) returns.
     */
    public RoomAdminView(Context context, int roomRole, boolean isOwner, String roomId) {
        super(context);
        this.role = roomRole;
        this.canManage = isOwner;
        this.roomId = roomId;

        initSearchView();
        initList();
    }

    @BindView(R.id.rv_list)
    MListView mListView;
    private LayoutAdapter<UserDetail> userAdapter;
    @BindView(R.id.sv_view)
    SearchView searchView;

    private void onManageClick(UserDetail userDetail, int pos, View v) {
        showUserSettingDialog(userDetail, pos);
    }

    /**
     * Runs for each recycled row. The background, text colours, gold-icon visibility, action
     * visibility and click listener are set on every bind, so nothing from the previous user shown
     * in this holder carries over.
     */
    private void bindUserItem(CommonViewHolder h, UserDetail userDetail, int pos) throws IOException {
        ConstraintLayout clRoot = h.findViewTyped(R.id.user_list_cl);
        CircleImageView avatar = h.findViewTyped(R.id.civ_head_portrait);
        TextView nickname = h.findViewTyped(R.id.tv_name);
        GenderView genderAge = h.findViewTyped(R.id.gender_view);
        TextView role = h.findViewTyped(R.id.tv_author);
        TextView tid = h.findViewTyped(R.id.tv_id);
        TextView action = h.findViewTyped(R.id.tv_set);

        ImageView mLevelIcon = h.findViewTyped(R.id.level_icon);
        ImageView mNoble = h.findViewTyped(R.id.iv_noble);
        ImageView mGoldIcon = h.findViewTyped(R.id.gold_icon);

        String nobleId = userDetail.getNobleId();
        // The noble badge is hidden when the id is empty or "0", but the icon load below still
        // runs in both cases.
        ViewUtils.setVisible(mNoble, !(nobleId.equals("") || nobleId.equals("0")));
        AppUtils.loadImageDefault(getContext(), NobleIconKt.getNobleIconById(nobleId), mNoble);

        h.itemView.setBackground(null);
        h.itemView.setBackgroundColor(getColor2(R.color.transparent));
        clRoot.setBackgroundColor(getColor2(R.color.transparent));
        nickname.setTextColor(getColor2(R.color.white));
        tid.setTextColor(Color.parseColor("#99ffffff"));

        AppUtils.loadImageDefault(getContext(), userDetail.getAvator(), avatar);
        AppUtils.loadImageDefault(getContext(), userDetail.getGradeIcon(), mLevelIcon);

        nickname.setText(userDetail.getNickname());
        genderAge.bindIntValue(userDetail.getSex(), userDetail.getAge());
        // r is the listed user's role number and is used both for the role label and for the
        // permission test below.
        int r = userDetail.getAuthor();
        String userId = userDetail.getUserId();
        String roleName = AppConfig.RoomRole.getRoleDisplayName(r);
        role.setText(roleName);
        tid.setText(String.format("ID: %s",userDetail.getNumber()));

        if (TextUtils.isEmpty(userDetail.getGoldIcon())) {
            mGoldIcon.setVisibility(View.GONE);
        } else {
            AppUtils.loadImageFallback(getContext(), userDetail.getGoldIcon(), mGoldIcon, 0);
            mGoldIcon.setVisibility(View.VISIBLE);
        }

        avatar.setOnClickListener(item -> RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity"
                , Pair.<String, Object>create("user_id", userDetail.getUserId())));

        // Because && binds tighter than ||, there are three alternatives. A viewer with role 1 or
        // 2 may manage users with a larger role number. A viewer with role 8 may manage anyone
        // whose role is not 1. With canManage set, the viewer may manage any role-2 user other
        // than the current user. For example, viewer 2 with user 4 passes the first test, while
        // viewer 8 with user 1 fails all three.
        if (r > this.role && (this.role == 1 || this.role == 2)
                || this.role == 8 && r != 1
                || canManage && r == 2 && !DbHelper.isCurrentUser(userId)
        ) {
            action.setVisibility(VISIBLE);
            h.itemView.setOnClickListener(v -> onManageClick(userDetail, pos, v));
        } else {
            action.setVisibility(GONE);
            // The listener must be cleared because holders are reused; otherwise a row that was
            // manageable for an earlier user would keep that handler.
            h.itemView.setOnClickListener(null);
        }
    }


    /**
     * Tapping search, submitting and clearing all just restart paging; the page load reads the
     * search text.
     */
    private void onSearchTvClick(View v) {
        userAdapter.getPagingHelper().resetPage();
    }

    private void onSearchSubmit(String s) {
        userAdapter.getPagingHelper().resetPage();
    }

    private void onSearchClear() {
        userAdapter.getPagingHelper().resetPage();
    }

    private void initSearchView() {
        searchView.setBackgroundColor(0);
        searchView.setBgMode(7);
        searchView.setViewHint("搜索用户昵称/ID");
        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setEditTextMaxLength(15);

        searchView.setSearchTvClickListener(v -> onSearchTvClick(v));
        searchView.setImSearchListener(text -> onSearchSubmit(text));
        searchView.setClearListener(() -> onSearchClear());

        searchView.setTvSearchVis(View.GONE);
    }

    private void initList() {
        mListView.setCusRefreshHeader(R.color.white);
        // The lambda can call bindUserItem, which declares IOException, only because the adapter's
        // bind callback declares a compatible checked exception.
        userAdapter = LayoutAdapter.<UserDetail>createWithClass(getContext(), R.layout.view_item_room_admin, UserDetail.class, (h, data, pos) -> {
            bindUserItem(h, data, pos);
        });

        mListView.setStatusPageLayout(12);
        DividerDecoration divider = new DividerDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setMargin(AppUtils.dp2px(10));
        mListView.setAdaptersWithDecoration(divider, userAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_user_list;
    }

    @Override
    public void loadData() {
        // Nothing is requested until the pager calls loadData. Each page then fetches room members
        // for roomId using the helper's paging state and the search text (an empty box sends null).
        userAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onPageLoad(PagingHelper helper) {
                ApiFactory.getSessionApi().listAllHomeUsers(roomId,
                        TextUtils.isEmpty(searchView.getContent()) ? null : searchView.getContent(), helper)
                        .compose(RequestTransformer.pagedItems(getContext(), helper, true))
                        .subscribe(new Callback<RoomCount>() {
                            @Override
                            public void accept(RoomCount streamer) throws Exception {
                                // Only the list inside the RoomCount response is used here; how it
                                // merges with the rows already shown is left to setDataByMode and
                                // the paging helper.
                                userAdapter.setDataByMode(streamer.getList());
                            }
                        });
            }
        });
    }

    /**
     * This is the viewer's role number, compared in bindUserItem and passed to the menu dialog.
     * setRole can change it after construction.
     */
    private int role;
    /**
     * It is set from isOwner and enables the third permission case, for role-2 users.
     */
    private boolean canManage;

    @Override
    public String getPageTitle() {
        return "管理员";
    }

    /**
     * notifyDataSetChanged re-runs bindUserItem for the shown rows, which reads role, so each
     * row's action visibility and click handler follow the new role. The null check skips the
     * refresh when no adapter exists.
     */
    public void setRole(int role) {
        this.role = role;
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the menu for one row. position is not read, because the callbacks below remove rows by
     * object.
     */
    protected void showUserSettingDialog(final UserDetail user, final int position) {
        final SeatUserMenuDialog dialog = new SeatUserMenuDialog(getFragmentManager());
        // The dialog receives the viewer's role, not the listed user's role.
        dialog.setTargetSeat(role, user.getUserId());
        dialog.setUserSettingListener(new SeatUserMenuDialog.UserSettingListener() {

            @Override
            public void onBeforeAction() {

            }

            @Override
            public void onDurationChosen(int duration) {
                showCenterToast("设置完成");
                // 修改user的权限
                if (duration == 0) {
                    duration = 4;
                }
                user.setAuthor(duration);
                if (userAdapter != null) {
                    // The row is removed by identity, so it still matches this user's row after
                    // the list changes.
                    userAdapter.getData().remove(user);
                    userAdapter.notifyDataIfReady();
                }
            }

            @Override
            public void onActionSelected(String action) {

                // The row is removed only when the returned action equals this user's id.
                if (user.getUserId().equals(action)) {
                    userAdapter.getData().remove(user);
                    userAdapter.notifyDataSetChanged();
                    return;
                }
            }
        });
        dialog.showDefaultMenu();
    }
}
