/*
 * Builds a bottom-sheet dialog that lists the users banned from speaking and the users banned from
 * the mic in one room, each on its own tab page. init must run before the view is created, because
 * onViewCreated hands the stored room id to both pages. Each page loads its list in pages through
 * the session API and binds rows with BannedUserBinder. When the viewer's role allows it, tapping
 * a row opens a confirm dialog. Confirming calls the matching unban request and, on success, drops
 * that user from the page's adapter.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.GenderView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.nav.BlurUtils;
import com.lordalix.cn.room.model.user.UserDetail;
import com.lordalix.cn.user.DbHelper;

import eightbitlab.com.blurview.BlurView;

import java.io.IOException;
import java.util.List;

public class BannedManageDialog extends BaseDialogFragment {
    /**
     * Room id given to init and passed to both tab pages; it stays null until init has run.
     */
    String roomId;
    private int userRole;
    private boolean canManage;

    /**
     * Must be called before the dialog's view is created; the first argument is stored as the room
     * id.
     */
    public void init(String userId, int userRole, boolean canManage) {
        this.roomId=userId;
        this.userRole=userRole;
        this.canManage=canManage;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title view goes on the left of the tab strip, and the two pages follow it in tab
        // order: speech bans first, then mic bans.
        final MTabPagerView tabPagerView = view.findViewById(R.id.m_tab_pager_view);
        final BlurView blurView = view.findViewById(R.id.blur_view);
        BlurUtils.applyBlurBackground(blurView);
        //添加一个title
        final TextView textView = new TextView(getContext());
        textView.setText("封禁管理");
        textView.setTextColor(Color.WHITE);
        int i = AppUtils.dp2px(10);
        textView.setPadding(i,i,i,i);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tabPagerView.addLeftViewWrapped(textView,false);

        //禁言
        final BannedListPage bannedSpeak = new BannedListPage(getContext(), "禁言",roomId);
        //禁麦
        final BannedListPage bannedMic = new BannedListPage(getContext(), "禁麦",roomId);

        tabPagerView.setTabGravityFill();
        tabPagerView.setTabGravity(Gravity.END);
        // The title strings passed to the pages above also choose each page's list type, so they
        // must match the literal checked in the BannedListPage constructor.
        tabPagerView.addPageViews(bannedSpeak, bannedMic);
        tabPagerView.setTabStyleByFlag(false, R.color.selector_radio_font_color_3_select, R.drawable.shape_transparent, -2, 0, 0, 0, 0);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        // Returned to the base dialog as its height ratio.
        return 0.7f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_banned_manage;
    }

    /**
     * One tab page whose type field decides which list request and which unban request it uses.
     */
    class BannedListPage extends MPagerSub1View {
        LayoutAdapter<UserDetail> adapter;
        /**
         * Values compared against type: 1 selects the speech-ban list and unban call, 2 the
         * mic-ban ones.
         */
        public final int muteType = 1;
        public final int micType = 2;
        private String roomId;
        private final MListView listView;
        int type;

        /**
         * The layout from getLayoutId must contain rv_list, since the constructor looks it up
         * right after super.
         */
        public BannedListPage(@NonNull Context context, @NonNull String title,String roomId) {
            super(context, title);
            this.roomId = roomId;
            listView = findViewById(R.id.rv_list);
            // Only the exact title "禁言" gives muteType; any other title, for example "禁麦", falls
            // through to micType.
            if ("禁言".equals(title)){
                type = muteType;
            }  else{
                type = micType;
            }

        }

        @Override
        public void loadData() {
            // Rights come from the dialog's userRole. Roles 8, 1 and 2 may unban, while any other
            // value, for example 0, can only view the list.
            boolean canManage = (BannedManageDialog.this.userRole == 8 || BannedManageDialog.this.userRole == 1 ||BannedManageDialog.this.userRole == 2);
            // Each call builds a fresh adapter and replaces this field, and the unban callback
            // removes items through the field, so removal acts on the latest adapter.
            adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_room_banned_user_list,
                    UserDetail.class, new BannedUserBinder(this,canManage));
            listView.setAdapters(adapter);
            // Each page request picks the speech or mic ban list by type. The transformer shows
            // loading and passes the paging helper along, and onNext hands the received page to
            // setDataByMode.
            adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
                @Override
                public void onPageLoad(PagingHelper pagingHelper) {
                    // 禁言列表 / 禁麦列表
                    (type == muteType ? ApiFactory.getSessionApi().forbiddenWordsList(roomId, pagingHelper)
                            : ApiFactory.getSessionApi().listForbiddenMics(roomId, pagingHelper))
                            .compose(RequestTransformer.listWithLoading(getContext(), pagingHelper))
                            .subscribe(new SimpleObserver<List<UserDetail>>() {
                                @Override
                                public void onNext(@NonNull List<UserDetail> users) {
                                    adapter.setDataByMode(users);
                                }
                            });
                }
            });

        }

        @Override
        public int getLayoutId() {
            return R.layout.view_common_list;
        }

        //        禁言&禁麦
        class BannedUserBinder  implements IoItemBinder<UserDetail> {
            /**
             * The page that owns this row; its context, fragment manager, type and adapter are
             * used by the click and confirm handlers.
             */
            final BannedListPage listPage;
            final boolean canManage;
            BannedUserBinder(final BannedListPage listPage,final boolean canManage) {
                this.listPage = listPage;
                this.canManage = canManage;
            }

            @Override
            public void bind(CommonViewHolder holder, UserDetail data, int position) throws IOException {
                final CircleImageView roomHeadPortrait = holder.findViewTyped(R.id.civ_head_portrait);
                final TextView remarkText=holder.findViewTyped(R.id.tv_nickname);
                final GenderView genderView = holder.findViewTyped(R.id.gender_view);
                final TextView setText = holder.findViewTyped(R.id.tv_set);
                final TextView timeText = holder.findViewTyped(R.id.tv_ban_time);
                final ImageView levelIcon = holder.findViewTyped(R.id.level_icon);

                AppUtils.loadImageDefault(listPage.getContext(),data.getGradeIcon(), levelIcon);
                AppUtils.loadImageDefault(listPage.getContext(),data.getAvator(), roomHeadPortrait);
                // A locally stored remark for the user takes priority over the server nickname; a
                // null or empty remark falls back to the nickname.
                String remark = DbHelper.getRemarkByUserId(String.valueOf(data.getUserId()));
                remarkText.setText(TextUtils.isEmpty(remark) ? data.getNickname() : DbHelper.getRemarkByUserId(String.valueOf(data.getUserId())));
                genderView.bindIntValue(data.getSex(), data.getAge());
                String userId = data.getUserId();
                // Shows the unban time exactly as the server sends it, with no local formatting.
                timeText.setText(String.format("解封时间: %s", data.getForbiddenTime()));

                // INVISIBLE rather than GONE keeps the settings label's space, so rows keep the
                // same layout for both kinds of viewer.
                if (!canManage){
                    setText.setVisibility(View.INVISIBLE);
                }else{
                    setText.setVisibility(View.VISIBLE);
                }
                // Every row gets the listener, whatever the viewer's rights; the rights check
                // happens in onClick.
                holder.itemView.setOnClickListener(new BanClickListener(this, userId,data));


            }
//            有权限的时候 点击设置
            private class BanClickListener implements View.OnClickListener{
                final BannedUserBinder binder;
                final String userId;
                final UserDetail user;

                /**
                 * Keeps the binder for its rights flag and page, plus the row's user id for the
                 * request and the user object for removal.
                 */
                BanClickListener(BannedUserBinder binder, String userId,UserDetail user) {
                    this.binder = binder;
                    this.userId = userId;
                    this.user = user;
                }

                @SuppressLint("CheckResult")
                @Override
                public void onClick(View v) {

//                    无权限时点击不起作用，有权限时弹出确认框
                    if (!binder.canManage)
                        return;

                   // Viewers without rights return before this point. With rights, the confirm
                   // dialog opens on the page's fragment manager, and only its confirm button
                   // leads to an unban.
                   DialogManager.showConfirmWithIconAndTexts(binder.listPage.getFragmentManager(),"确认是否移除?", R.drawable.shape_round_main_color_m, "取消",
                           "确认",new ConfirmCallback(BanClickListener.this));

                }
                private class ConfirmCallback extends ConfirmDialogFragment.ButtonListenerAdapter{
                    final BanClickListener clickListener;

                    ConfirmCallback(BanClickListener clickListener) {
                        this.clickListener = clickListener;
                    }

                    @Override public void onConfirm(ConfirmDialogFragment dialog) {
                        // The type is read at confirm time from the owning page. muteType cancels
                        // the speech ban, and any other value cancels the mic ban, both in the
                        // dialog's room.
                        final int currentType=clickListener.binder.listPage.type;
                        (currentType == clickListener.binder.listPage.muteType?
//                              解除禁言
                                ApiFactory.getSessionApi().cancelForbiddenWord(BannedManageDialog.this.roomId, clickListener.userId):
//                              解除禁麦
                                ApiFactory.getSessionApi().cancelForbiddenMic(BannedManageDialog.this.roomId, clickListener.userId)
                        ).compose(RequestTransformer.transformDefault()).subscribe(o -> removeItem(clickListener.user, o));
                    }

                    /**
                     * The response value is ignored; a successful response alone removes the
                     * clicked user object from the page's current adapter.
                     */
                    private void removeItem(UserDetail user, Object o) throws Exception {
                        clickListener.binder.listPage.adapter.removeItem(user);
                    }
                }

            }



        }



    }


}
