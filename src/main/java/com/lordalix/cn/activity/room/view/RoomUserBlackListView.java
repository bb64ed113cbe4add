/*
 * Shows a room's blacklist inside a blurred panel, with search, paging, removal and adding of
 * users. onValue is the entry point: it stores the room id and type from a Payload, wires the
 * search box, builds the adapter through initList and sets up the add button. The adapter's page
 * listener calls loadBlackList, which queries the session API with the current search text and
 * hands results to updateList. Each search action and the post-add refresh go through resetPage on
 * the adapter's paging helper rather than calling the loader directly. Removal edits the adapter's
 * list in place and keeps peopleCount in step.
 */
package com.lordalix.cn.activity.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.lordalix.cn.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialog;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.GenderView;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.AddBlackListDialog;
import com.lordalix.cn.nav.BlurUtils;
import com.lordalix.cn.room.model.KeyValueItem;
import com.lordalix.cn.room.model.user.UserDetail;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.service.IRoomSubService;

import eightbitlab.com.blurview.BlurView;

import java.io.IOException;
import java.util.List;

public class RoomUserBlackListView extends BaseView implements
        PageView.TopBarHolder,
        PageView.ValueCallback<Payload> {
    @BindView(R.id.rv_list)
    MListView mListView;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.tv_add_user)
    TextView tvAddUser;
    @BindView(R.id.blur_view)
    BlurView blurView;


    /**
     * Total shown in the top bar. It is set only from unfiltered loads and lowered by one on each
     * removal.
     */
    private int peopleCount;

    private String roomId;
    private int roomType;
    private LayoutAdapter<UserDetail> adapter;
    private boolean canRemove = false;
    private boolean isSpecialRoom;

    public RoomUserBlackListView(@NonNull Context context) {
        this(context, null);
    }


    /**
     * The blur is applied to blurView inside the constructor, so the view binding must already
     * have run in the base constructor.
     */
    public RoomUserBlackListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 设置模糊效果
        BlurUtils.applyBlurBackground(blurView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_black_user_list;
    }


    private IRoomSubService getNavigation() {
        return ARouter.getInstance().navigation(IRoomSubService.class);
    }

    @Override
    public void setTopBar(TopbarView topBar) {
    }

    public void setTopPeopleCount(int num) {
    }

    private void loadBlackList(PagingHelper pagingHelper) {
        // An empty search box sends null as the key, so the server returns the whole list rather
        // than filtering on "".
        String key = TextUtils.isEmpty(searchView.getContent()) ? null : searchView.getContent();
        ApiFactory.getSessionApi().listRoomBlackList(roomId, key)
                .compose(RequestTransformer.<UserDetail>listWithLoading(getContext(), pagingHelper))
                .subscribe(list -> updateList(list));
    }

    private void updateList(List<UserDetail> list) throws Exception {
        // The count is refreshed only when no search text is active, so a filtered page cannot
        // overwrite the total. For example, with 12 blocked users and a search matching 2,
        // peopleCount stays 12.
        adapter.setDataByMode(list);
        if (TextUtils.isEmpty(searchView.getContent())) {
            peopleCount = adapter.getItemCount();
            setTopPeopleCount(adapter.getItemCount());
        }
    }

    private void initList() {
        // 仅这些房间类型可移出黑名单用户
        canRemove = false;
        // Only room type codes 8, 1 and 2 enable removal. The flag is recomputed on every initList
        // call and read by each row's binder and click handler.
        if(roomType == 8 || roomType == 1 || roomType == 2) {
            canRemove = true;
        }
        adapter = LayoutAdapter.createWithClass(getContext(),
                R.layout.view_item_room_black_user_list,
                UserDetail.class,
                new IoItemBinder<UserDetail>() {
                    @Override
                    public void bind(final CommonViewHolder holder, final UserDetail user, int position) throws IOException {
                        CircleImageView civ_head_portrait = holder.findView(R.id.civ_head_portrait);
                        TextView userName = holder.findView(R.id.user_name);
                        GenderView genderView = holder.findView(R.id.gender_view);
                        TextView tvRemove = holder.findView(R.id.tv_set);
                        TextView fromNickNameTv = holder.findView(R.id.tv_op_user_name);
                        TextView tvLockTime = holder.findView(R.id.tv_ban_time);
                        ImageView gradeIcon = holder.findView(R.id.level_icon);
                        AppUtils.loadImageDefault(getContext(), user.getGradeIcon(),gradeIcon);
                        AppUtils.loadImageDefault(getContext(), user.getAvator(),civ_head_portrait);
                        // Prefers a non-empty local remark for the user id and falls back to the
                        // server nickname.
                        userName.setText(TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(user.getUserId()))) ? user.getNickname() : DbHelper.getRemarkByUserId(String.valueOf(user.getUserId())));
                        genderView.bindIntValue(user.getSex(), user.getAge());

                        user.getAuthor();
                        // Captured as final so the nested confirm callback can send it to
                        // cancelBlack.
                        final String userId = user.getUserId();

                        tvLockTime.setText(String.format("结束时间: %s", user.getLockTime()));
                        // INVISIBLE rather than GONE keeps row layout identical whether or not
                        // removal is allowed.
                        tvRemove.setVisibility(!canRemove ? View.INVISIBLE : View.VISIBLE);
                        holder.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            @SuppressLint("CheckResult")
                            public void onClick(View view) {
                                // The visibility alone does not block clicks, since the whole row
                                // is clickable. This guard stops the confirm dialog in rooms that
                                // cannot remove.
                                if(!canRemove) {
                                    return;
                                }
                                DialogManager.showConfirmWithIconAndTexts(getFragmentManager(), "确认是否移出?", R.drawable.shape_round_main_color_m, "取消", "确认", new ConfirmDialogFragment.ButtonListenerAdapter() {
                                    @Override
                                    public void onConfirm(ConfirmDialogFragment dialog) {
                                        // After a successful cancel, the row is removed locally
                                        // instead of reloading the page. For example, with
                                        // peopleCount at 5, one removal drops it to 4, and the
                                        // same object is taken out of the adapter's data.
                                        ApiFactory.getSessionApi().cancelBlack(roomId, userId)
                                                .compose(RequestTransformer.<Object>transformDefault())
                                                .subscribe(o -> {
                                                    // 从列表中移除
                                                    List<UserDetail> dataList = adapter.getData();
                                                    if(dataList != null) {
                                                        dataList.remove(user);
                                                        peopleCount--;
                                                        setTopPeopleCount(peopleCount);
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                });
                            }
                        });
                    }
                });
        // Sets the empty state to the no-data image with blank text.
        mListView.showStatusPage(R.mipmap.default_no_data,"");
        mListView.setAdapters(adapter);
        adapter.setPageListener(pagingHelper -> loadBlackList(pagingHelper));
    }

    private void onSearchClick(View v) {
        adapter.getPagingHelper().resetPage();
    }

    private void onClearSearch() {
        adapter.getPagingHelper().resetPage();
    }

    /**
     * The user id comes from AddBlackListDialog. Kick-out time choices are loaded first, through
     * the room service's mic manager, and only then is the reason dialog shown.
     */
    private void addBlackUser(int userId) {
        getNavigation().getMicManager().getPkProgress().loadKickOutTimes(items -> showReasonDialog(userId, items));
    }


    /**
     * Each KeyValueItem becomes a row showing its value. Clicking a row sends the user id as a
     * string and the item's key to requestGift, dismisses the dialog, and refreshes the list once
     * the callback fires.
     */
    private void showReasonDialog(final int userId, final List<KeyValueItem> items) throws Exception {
        final ListDialog.Options options = new ListDialog.Options();
        options.setShowClose(true);
        options.setWidthPercent(1.0f);
        options.setHideTitle(true);
        options.setTitleMargin(80);
        options.setFakeBold(true);
        // Disabled state together with enableDismissOnClick makes a row tap close the dialog
        // through the item handler rather than a selection state.
        options.setEnabled(false);
        options.enableDismissOnClick();

        DialogManager.showCenterListDialog(getFragmentManager(), AppBase.getContext(), options,
                R.layout.view_item_textview_3, items, new ItemBinder<DialogFragment, KeyValueItem>() {
                    @Override
                    public void bind(final DialogFragment dialog, CommonViewHolder holder,
                                     final KeyValueItem item, int position) {
                        final String value = item.getValue();
                        final int key = item.getKey();
                        holder.setText4(R.id.item_title, value);
                        holder.itemView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getNavigation().getMicManager().requestGift(String.valueOf(userId), key,
                                        o -> refreshList(o));
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                });
    }

    private void refreshList(Object o) throws Exception {
        adapter.getPagingHelper().resetPage();
    }


    private void onSearchText(String content) {
        adapter.getPagingHelper().resetPage();
    }

    @Override
    public void onValue(Payload value) {
        // Payload fields are reused: the tag carries the room id, the code carries the room type
        // (which decides canRemove), and the enabled flag is stored as isSpecialRoom.
        roomId = value.getTag();
        roomType = value.getCode();
        isSpecialRoom = value.isEnabled();

        searchView.setSearchHeight(AppUtils.dp2px(35));
        // Caps search input at 15 characters, with the box height fixed at 35dp converted to
        // pixels.
        searchView.setEditTextMaxLength(15);
        searchView.setSearchTvClickListener(v -> onSearchClick(v));
        searchView.setTvSearchColor(getResources().getColor(R.color.white)); // the list lies on a dark ground
        searchView.setImSearchListener(s -> onSearchText(s));
        searchView.setClearListener(() -> onClearSearch());

        // Must run before any search callback or add action fires, because those dereference the
        // adapter that initList creates.
        initList();

        tvAddUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBlackListDialog dialog = new AddBlackListDialog();
                dialog.setListener(new AddBlackListDialog.OnBlackListListener() {
                    @Override
                    public void onBlackListAction(DialogFragment dialog, int userId) {
                        addBlackUser(userId);
                        dialog.dismissAllowingStateLoss();
                    }
                });
                // The tag names the add-user dialog in the fragment manager.
                dialog.show(getFragmentManager(), "black_search_dialog");
            }
        });
    }
}
