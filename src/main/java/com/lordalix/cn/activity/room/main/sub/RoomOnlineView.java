package com.lordalix.cn.activity.room.main.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.GenderView;
import com.ixrivex.common_data.view.divider.DividerFactory;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.room.model.user.UserInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.noble.NobleLabelView;
import com.lordalix.cn.activity.room.noble.VipLabelView;
import com.lordalix.cn.model.user3.NobleInfo;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.user.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Online user list page of the room. Each row shows avatar, labels and registration time, plus a
 * more button limited by author values.
 */
public class RoomOnlineView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {
    @BindView(R.id.rv_list)
    MListView rvList;
    private CharacterHelper characterHelper = new CharacterHelper();
    private String title;
    /**
     * roomState and loginHelper are assigned after initList. The row binder reads them, so no row
     * may bind before this constructor returns.
     */
    public RoomOnlineView(@NonNull Context context,String room_attion, RoomHomeController roomState, JoinRoomInfoModel loginHelper) {
        super(context);
        title = room_attion;
        menuItems =new ArrayList<>();
        initList();
        this.roomState = roomState;
        this.loginHelper = loginHelper;
    }


    private LayoutAdapter<UserInfo> adapter;


    @Override
    public int getLayoutId() {
        return R.layout.view_common_list;
    }

    private static final String micInviteLabel = "抱用户上麦";
    private List<String> menuItems;
    private static final String kickOutLabel = "踢出房间";
    private static final String setAdminLabel = "设为普通管理";
    private static final String setWaitAdminLabel = "设为接待管理";
    private static final String cancelAdminLabel = "取消普通管理";
    private static final String cancelWaitAdminLabel = "取消接待管理";
    private final RoomHomeController roomState;
    private JoinRoomInfoModel loginHelper;

    /**
     * Builds the confirm text with the user name in black. characterHelper is a shared field, so
     * it is cleared first.
     */
    private void showMicInviteDialog(UserInfo model) {
        String username = model.getUsername();
        model.getUid();

        characterHelper.clear();
        characterHelper.appendText("确定抱");
        characterHelper.appendForegroundColor(username, getColor2(R.color.black));
        characterHelper.appendText("上麦吗?");
    }

    /**
     * menuItems is rebuilt on every call. applyRoleChange fills it, and an empty list ends the
     * method.
     */
    private void showUserOptions(int myAuthor, int targetAuthor, UserInfo user) {
        menuItems.clear();
        boolean anyRank = AppConfig.UserTitle.isAnyRank(user.getNoble_id());

        applyRoleChange(myAuthor, targetAuthor, anyRank,user.getUid());

        if (menuItems.size() == 0) return;
    }

    /**
     * The noble label shows only for a noble id above 0, and the VIP label only for a VIP level
     * above 0. Otherwise each is GONE.
     */
    public static void bindUserLabels(NobleInfo info, GenderView genderView, NobleLabelView nobleView, VipLabelView vipView) {
        genderView.setCheck(AppConfig.Gender.isMale(info.getSex()));
        genderView.setText(info.getAge());
        if (info.getNoble_id() > 0) {
            nobleView.setVisibility(View.VISIBLE);
            nobleView.setNobleLevel(info.getNoble_id(), info.isExpire());
        } else {
            nobleView.setVisibility(View.GONE);
        }
        if (info.getVip_level() > 0) {
            vipView.setVisibility(View.VISIBLE);
            vipView.setVipLevel(info.getVip_level());
        } else {
            vipView.setVisibility(View.GONE);
        }
    }


    // 列表 Item 事件处理
    private void initList() {
        rvList.matchParentHeight();
        rvList.setCusRefreshHeader(R.color.white);
        adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_room_online, UserInfo.class, new IoItemBinder<UserInfo>() {
            @Override
            public void bind(CommonViewHolder holder, UserInfo user, int position) {
                // A null holder is logged and the row is skipped.
                if (holder == null) {
                    Logger.logDebugTag("BaseView", "bindViewHolder: null");
                    return;
                }
                CircleImageView head = holder.findViewTyped(R.id.civ_head_portrait);
                TextView nickName = holder.findViewTyped(R.id.tv_user_name);
                ImageView moreBtn = holder.findViewTyped(R.id.img_more);
                ImageView iv_vip = holder.findViewTyped(R.id.iv_vip);
                GenderView gender = holder.findViewTyped(R.id.gender_view);
                NobleLabelView labelNoble = holder.findViewTyped(R.id.label_noble);
                VipLabelView labelViewLevel = holder.findViewTyped(R.id.label_view_level);
                ImageView iv_attention = holder.findViewTyped(R.id.iv_attention);
                TextView tv_zhuce_time = holder.findViewTyped(R.id.tv_zhuce_time);
                loadImage(user.getHead_img(), head);
                // The noble icon shows only when the id is neither "" nor "0". getNobleId must not
                // return null, because equals is called on it.
                ViewUtils.setVisible(iv_vip, !user.getNobleId().equals("") && !user.getNobleId().equals("0"));
                AppUtils.loadImageDefault(getContext(), NobleIconKt.getNobleIconById(user.getNobleId()), iv_vip);
                nickName.setText(user.getUsername());

                bindUserLabels(user, gender, labelNoble, labelViewLevel);

                int myAuthor = loginHelper.getUserInfo().getAuthor();
                int author = user.getAuthor();
                String uid = user.getUid();

                // The more button shows when myAuthor is at most 2 and below the target's author,
                // or when a game is started and the target's author is 2. It never shows for the
                // current user or for author 1. For example, me 2 and target 3 shows it; me 2 and
                // target 2 shows it only during a game.
                if (((myAuthor <= 2 && myAuthor < author) || (roomState.isGameStarted() && author == 2)) && !DbHelper.isCurrentUser(uid) && author != 1) {
                    moreBtn.setVisibility(View.VISIBLE);
                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showUserOptions(myAuthor, author, user);
                        }
                    });
                } else {
                    // INVISIBLE keeps the button's space in the row. The listener is cleared so a
                    // reused holder does not keep the previous row's handler.
                    moreBtn.setVisibility(View.INVISIBLE);
                    moreBtn.setOnClickListener(null);
                }
                View itemView = holder.itemView;
                if (itemView != null) {
                    // The row click does nothing; it only makes the row clickable.
                    itemView.setOnClickListener(v -> {});
                }

                // The richer icon needs both the show flag and a non-empty icon value.
                if(user.isShowRicherIcon()&&!isEmpty2(user.getRicher_icon())){
                    loadImage(user.getRicher_icon(), iv_attention);
                    iv_attention.setVisibility(View.VISIBLE);
                }else{
                    iv_attention.setVisibility(View.GONE);
                }
                String regtime = user.getRegtime();
                // A null or empty regtime shows as blank text.
                tv_zhuce_time.setText(TextUtils.isEmpty(regtime) ? "" : regtime);
            }
        });
        rvList.setAdaptersWithDecoration(DividerFactory.createThinDivider(getContext()), adapter);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @SuppressLint("CheckResult")
    private void onAction(String egretId, String uid, UserInfo item) {

    }

    private void applyRoleChange(int myAuthor, int author, boolean hasPrivilege,String uid) {
    }

    @Override
    public void loadData() {
    }
}
