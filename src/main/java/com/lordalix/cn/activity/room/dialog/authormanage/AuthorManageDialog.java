/*
 * Bottom-sheet dialog that lists a room's members with their roles, lets the viewer change another
 * member's role, and can switch to a second page with the role-change log. The host must call
 * setPresenter before the view is created. onViewCreated then binds the views, installs the search
 * callbacks, the member adapter and its page listener. That listener loads members from the server
 * and caches them for local filtering. Search and clear re-run the listener with an action tag, so
 * it filters or restores the cached list instead of fetching. A row's set button opens the role
 * menu from showAuthorChangeDialog, whose clicks go through MenuBinder and MenuItemClickListener
 * and report the new level back.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialog;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.GenderView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.BlurUtils;
import com.lordalix.cn.room.model.user.RoomCount;
import com.lordalix.cn.room.model.user.UserDetail;
import com.lordalix.cn.room.model.record.AuthorRecord;
import com.lordalix.cn.user.DbHelper;

import eightbitlab.com.blurview.BlurView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 职位设置
 */
public class AuthorManageDialog extends BaseDialogFragment {
    /**
     * Supplies the room name, the viewer's own role and the change-log loader; while it is null,
     * onViewCreated binds nothing.
     */
    private RoomHomeController roomPresenter;
    /**
     * Filled from roomPresenter.getRoomName() in onViewCreated and passed to the member request
     * and the role menu.
     */
    private String roomId;

    private TextView waiterCountView;
    private TextView customerCountView;
    private TextView changeLogButton;
    private LayoutAdapter<UserDetail> authorAdapter;
    private SearchView searchView;
    private MListView listView;
    private View mainLayout;
    private View changeLogLayout;
    /**
     * Created the first time the log page is opened and reused after that.
     */
    private ChangeLogView changeLogView;

    /**
     * Page indices for setPage; any value other than PAGE_MAIN shows the log layout.
     */
    public final int PAGE_MAIN = 0;
    public final int PAGE_CHANGE_LOG = 1;
    private int currentPage = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_author_manage;
    }

    /**
     * Action tags handed to the paging helper, so the page listener in setupDataSource filters or
     * restores the cached member list instead of calling the server.
     */
    public final String actionLocalSearch = "action_local_search";
    public final String actionListRestore = "action_list_restore";


    /**
     * Typing starts a filter only when the box is non-empty; an emptied box is handled by
     * onSearchCleared.
     */
    private void onLocalSearchTextChanged(String newText) {
        if (!isEmptyString(searchView.getContent())) {
            authorAdapter.getPagingHelper().resetPageAction(actionLocalSearch);
        }
    }

    /**
     * Shows exactly one of the two layouts. Both are looked up in onViewCreated, so this must not
     * run before that.
     */
    private void setPage(int page) {
        this.currentPage = page;
        if (page == PAGE_MAIN) {
            mainLayout.setVisibility(View.VISIBLE);
            changeLogLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.GONE);
            changeLogLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onLocalSearchClicked(View view) {
        if (!isEmptyString(searchView.getContent())) {
            authorAdapter.getPagingHelper().resetPageAction(actionLocalSearch);
        }
    }

    /**
     * Re-runs the page listener with the restore tag, which puts back the last full list from the
     * server without a new request.
     */
    private void onSearchCleared() {
        authorAdapter.getPagingHelper().resetPageAction(actionListRestore);
    }

    /**
     * One row of the role menu. MenuItemClickListener maps its title back to a role level, so the
     * title also serves as the action key.
     */
    static class ActionItem {
        String title;

        public ActionItem(String title) {
            this.title = title;
        }
    }

    /**
     * Menu labels for set as guest, set as host and revoke role. MenuItemClickListener switches on
     * these exact strings (guest to 3, host to 2, anything else to 4), so a changed label must be
     * changed there too.
     */
    private final static String ROLE_OPTION_A = "设为嘉宾";
    private final static String ROLE_OPTION_B = "设为主持";
    private final static String ROLE_OPTION_C = "取消身份";

    /**
     * Builds the menu for changing userId's role and shows it centered. Nothing is shown when the
     * viewer's level allows no option for the target's level. The chosen level reaches callback
     * through MenuBinder, MenuItemClickListener and ResultCallback once the request answers.
     */
    public static void showAuthorChangeDialog(FragmentManager fragmentManager, String roomId, int oneSelfLevel, int toLevel, String userId, SimpleObserver<Integer> callback) {
        ArrayList<ActionItem> items = new ArrayList<>();

        addRoleOptions(oneSelfLevel, items, toLevel);

        if (items.isEmpty()) return;

        ListDialog.Options options = new ListDialog.Options();
        options.setShowClose(true);
        options.setWidthPercent(1.0f);
        options.setHideTitle(true);
        options.setTitleMargin(80);
        options.setFakeBold(true);
        options.setEnabled(false);
        options.enableDismissOnClick();
        options.setButtonText("author_change_dialog");

        DialogManager.showCenterListDialog(fragmentManager, AppBase.getContext(), options,
                R.layout.view_item_textview_3, items,
                new MenuBinder(roomId, userId, callback));
    }

    /**
     * Viewers at level 1 or 8 may move a host (2) to guest or revoke it, a guest (3) to host or
     * revoke it, and a public member (4) to guest or host. A level-2 viewer may only revoke a
     * guest or make a public member a guest. For example, viewer 2 with target 4 yields just the
     * guest option; any other pair leaves items empty.
     */
    private static void addRoleOptions(int oneSelfLevel, List<ActionItem> items, int toLevel) {
        if (oneSelfLevel == 1 || oneSelfLevel == 8) {

            if (toLevel == 2) { //主持
                items.add(new ActionItem(ROLE_OPTION_A));
                items.add(new ActionItem(ROLE_OPTION_C));
            } else if (toLevel == 3) { //嘉宾
                items.add(new ActionItem(ROLE_OPTION_B));
                items.add(new ActionItem(ROLE_OPTION_C));
            } else if (toLevel == 4) { //大众
                items.add(new ActionItem(ROLE_OPTION_A));
                items.add(new ActionItem(ROLE_OPTION_B));
            }

        } else if (oneSelfLevel == 2) { //主持人
            if (toLevel == 3) { //嘉宾
                items.add(new ActionItem(ROLE_OPTION_C));
            } else if (toLevel == 4) { //大众
                items.add(new ActionItem(ROLE_OPTION_A));
            }

        }
    }

    /**
     * Must be called before the view is created, since onViewCreated returns early without a
     * presenter.
     */
    public void setPresenter(RoomHomeController roomPresenter) {
        this.roomPresenter = roomPresenter;
        roomId = roomId;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Height ratio handed to the base dialog, paired with the bottom gravity from getGravity.
     */
    @Override
    public float getHeightRatio() {
        return 0.70f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a presenter no view is bound and no listener installed, so the dialog stays
        // empty.
        if (roomPresenter == null) return;
        roomId = roomPresenter.getRoomName();

        BlurView blurView = view.findViewById(R.id.blur_view);
        mainLayout = view.findViewById(R.id.ll_main);
        changeLogLayout = view.findViewById(R.id.ll_change_log);
        waiterCountView = view.findViewById(R.id.tv_waiter_count);
        customerCountView = view.findViewById(R.id.tv_customer_count);
        changeLogButton = view.findViewById(R.id.tv_change_log);
        searchView = view.findViewById(R.id.search_view);
        listView = view.findViewById(R.id.rv_list);

        // setPage needs both layouts found above, and setupDataSource needs the adapter created by
        // setupAuthorList, so these calls must keep this order.
        BlurUtils.applyBlurBackground(blurView);
        bindChangeLogClick();
        setPage(PAGE_MAIN);
        setupSearchView();
        setupAuthorList();
        setupDataSource();
    }


    /**
     * The page is switched first and the log loaded second, so the log layout is already visible
     * while its adapter fills.
     */
    private void bindChangeLogClick() {
        changeLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPage(PAGE_CHANGE_LOG);
                showChangeLog();
            }
        });
    }

    /**
     * The three listeners handle a tap on the search button, text changes and clearing; the input
     * is capped at 15 characters.
     */
    private void setupSearchView() {
        searchView.setBackgroundColor(Color.TRANSPARENT);
        searchView.setBgMode(7);
        searchView.setViewHint("输入用户昵称");

        searchView.setSearchHeight(AppUtils.dp2px(35));
        searchView.setEditTextMaxLength(15);
        searchView.setSearchTvClickListener(view -> onLocalSearchClicked(view));
        searchView.setImSearchListener((newText) -> onLocalSearchTextChanged(newText));
        searchView.setClearListener(() -> onSearchCleared());
    }

    private void setupAuthorList() {
        // Each row shows avatar, grade icon, display name (the locally stored remark if there is
        // one, else the nickname), gender with age, and the role name.
        authorAdapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_room_author_list, UserDetail.class, new IoItemBinder<UserDetail>() {
            @Override
            public void bind(CommonViewHolder holder, final UserDetail user, int indexInList) throws IOException {
                ConstraintLayout cl = (ConstraintLayout) holder.findViewTyped(R.id.user_list_cl);
                CircleImageView cv = (CircleImageView) holder.findViewTyped(R.id.civ_head_portrait);
                TextView tvName = (TextView) holder.findViewTyped(R.id.tv_nick_name);
                GenderView genderView = (GenderView) holder.findViewTyped(R.id.gender_view);
                TextView tvAuthor = (TextView) holder.findViewTyped(R.id.tv_author);
                TextView tvSet = (TextView) holder.findViewTyped(R.id.tv_set);
                ImageView iv_level_icon = (ImageView) holder.findViewTyped(R.id.level_icon);

                AppUtils.loadImageDefault(getContext(), user.getAvator(), cv);
                AppUtils.loadImageDefault(getContext(), user.getGradeIcon(), iv_level_icon);
                tvName.setText(TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(user.getUserId()))) ? user.getNickname() : DbHelper.getRemarkByUserId(String.valueOf(user.getUserId())));
                genderView.bindIntValue(user.getSex(), user.getAge());
                int author = user.getAuthor();
                tvAuthor.setText(AppConfig.RoomRole.getRoleDisplayName(author));

                // Members with role 1 get no set button, so their role cannot be changed from this
                // list.
                if (author == 1) {
                    tvSet.setVisibility(View.GONE);
                } else {
                    tvSet.setVisibility(View.VISIBLE);
                    tvSet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No menu opens when the target's role equals the viewer's own; for
                            // example, one host cannot change another host.
                            if (roomPresenter.getAuthor() == author) {
                                //自己的职位不能设置自己
                            } else {
                                showAuthorChangeDialog(getChildFragmentManager(), roomId, roomPresenter.getAuthor(), user.getAuthor(), user.getUserId(), new SimpleObserver<Integer>() {
                                    @Override
                                    public void onNext(@NonNull Integer level) {
                                        // Level 0 removes the row. Any other level is written into
                                        // the bound UserDetail and the list is redrawn, so the row
                                        // shows the new role name without a reload.
                                        if (level == 0) {
                                            //从列表移除
                                            authorAdapter.removeItem(user);
                                        } else {
                                            //设置结果
                                            user.setAuthor(level);
                                            authorAdapter.notifyDataIfReady();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                // Tapping the avatar opens the member's profile page, with user_id as the route
                // argument.
                cv.setOnClickListener(v -> RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity", Pair.create("user_id", user.getUserId())));

            }
        });
        listView.setAdapters(authorAdapter);
    }

    /**
     * One listener serves all three kinds of load, chosen by the paging helper's action tag.
     */
    private void setupDataSource() {
        authorAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            // allUsers holds the latest server page and feeds both filtering and restore.
            // searchResult is reused across searches and cleared each time.
            private List<UserDetail> allUsers;
            private List<UserDetail> searchResult;

            @SuppressLint("CheckResult")
            @Override
            public void onPageLoad(PagingHelper pagingHelper) {
                if (pagingHelper.hasActionTag()) {
                    String actionTag = pagingHelper.getActionTag();
                    if (actionTag.equals(actionListRestore)) {
                        authorAdapter.setDataAndNotify(allUsers);
                    } else if (actionTag.equals(actionLocalSearch)) {
                        String nameToSearch = searchView.getContent();
                        if (searchResult == null) {
                            searchResult = new ArrayList<>();
                        } else {
                            searchResult.clear();
                        }
                        // Case-sensitive substring match on the nickname only, so members without
                        // a nickname never match. With no server data yet, the result is an empty
                        // list. Example: searching "ab" keeps "abc" but not "Abc".
                        if (allUsers != null) for (UserDetail track : allUsers) {
                            String name = track.getNickname();
                            if (!isEmptyString(name) && name.contains(nameToSearch)) {
                                searchResult.add(track);
                            }
                        }
                        authorAdapter.setDataAndNotify(searchResult);
                    }
                } else {
                    //load list from server
                    ApiFactory.getSessionApi().listAllHomeUsers(roomId, null, pagingHelper).compose(RequestTransformer.pagedItems(getContext(), pagingHelper, true)).subscribe(new Consumer<RoomCount>() {
                        @Override
                        public void accept(RoomCount roomCount) throws Exception {
                            // The host label shows the reception count and the guest label shows
                            // the admin count.
                            String customerStr = roomCount.getAdminCount();
                            String waiterStr = roomCount.getReceptionCount();
                            waiterCountView.setText(String.format("主持%s", waiterStr));
                            customerCountView.setText(String.format("嘉宾%s", customerStr));
                            // Cached for later local filtering before the adapter receives the
                            // page.
                            allUsers = roomCount.getList();
                            authorAdapter.setDataByMode(allUsers);
                        }
                    });
                }
                // Runs on every path, so an action tag applies to a single load and the next
                // untagged load goes to the server again.
                pagingHelper.resetActionTag();
            }
        });
    }


    /**
     * Log page. A back arrow returns to the main page, and a paged list shows who changed whose
     * role, from what to what, and when.
     */
    class ChangeLogView {
        private final LayoutAdapter<AuthorRecord> logAdapter;
        private final MListView logList;
        private final TopbarView topBar;

        public ChangeLogView(View rootView) {
            topBar = rootView.findViewById(R.id.wstb);
            logList = rootView.findViewById(R.id.m_list_view_log);
            topBar.addLeftBackIcon(R.mipmap.ic_arrow_back_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPage(PAGE_MAIN);
                }
            });
            logAdapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_author_change_log, AuthorRecord.class, new IoItemBinder<AuthorRecord>() {

                // One builder is shared by all rows and cleared before each bind, so rows do not
                // accumulate text.
                CharacterHelper characterHelper = new CharacterHelper();

                @Override
                public void bind(CommonViewHolder holder, AuthorRecord bean, int index) throws IOException {
                    TextView tvInfo = (TextView) holder.findViewTyped(R.id.tv_info);
                    TextView tvTime = (TextView) holder.findViewTyped(R.id.tv_time);
                    int nameColor = Color.parseColor("#b4d3ec");
                    int roleColor = Color.parseColor("#99dcc0");
                    // Builds the operator's role and name, then "将" and the target's name, then on
                    // a new line "从" old role "改为" new role; names get one color and roles
                    // another.
                    characterHelper.clear();
                    characterHelper.appendText(bean.getOperatorUserAuthorStr());
                    characterHelper.appendForegroundColor(resolveDisplayName(bean.getOperatorUserId(), bean.getOperatorUserNikeName()), nameColor);
                    characterHelper.appendText("将");
                    characterHelper.appendForegroundColor(resolveDisplayName(bean.getOperatoredByUserId(), bean.getOperatoredByUserNikeName()), nameColor);
                    characterHelper.appendText("\n");
                    characterHelper.appendText("从");
                    characterHelper.appendForegroundColor(bean.getAuthorBeforeStr(), roleColor);
                    characterHelper.appendText("改为");
                    characterHelper.appendForegroundColor(bean.getAuthorAfterStr(), roleColor);
                    tvInfo.setText(characterHelper.getBuilder());
                    tvTime.setText(bean.getCreateTime());
                }

            });
            logList.setAdapters(logAdapter);
        }

        /**
         * Prefers the locally stored remark for the user and falls back to the name sent with the
         * record when there is none.
         */
        private String resolveDisplayName(String userId, String originalName) {
            String cached = DbHelper.getRemarkByUserId(String.valueOf(userId));
            return !TextUtils.isEmpty(cached) ? cached : originalName;
        }

        /**
         * Installs a fresh page listener on each call. Each page is fetched through the
         * presenter's change-log loader and applied in the helper's paging mode.
         */
        public void refresh() {
            logAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
                @Override
                public void onPageLoad(PagingHelper pagingHelper) {
                    roomPresenter.getPkProgress().loadAuthorChangeLog(pagingHelper, new Consumer<List<AuthorRecord>>() {
                        @Override
                        public void accept(List<AuthorRecord> list) throws Exception {
                            logAdapter.setDataByMode(list);
                        }
                    });
                }
            });
        }
    }


    /**
     * Built on first use from the dialog's root view; after that it is only refreshed.
     */
    private void showChangeLog() {
        if (changeLogView == null) {
            changeLogView = new ChangeLogView(getView());
        }
        changeLogView.refresh();
    }

}
