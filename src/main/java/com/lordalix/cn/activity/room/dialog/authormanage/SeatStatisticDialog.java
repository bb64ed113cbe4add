/*
 * Shows gift statistics for room seat users in a bottom dialog with two tabs, one for running
 * statistics and one for finished ones, plus a detail panel that takes the place of the tab pager
 * when an item is picked. Picking an item in either tab fills UserStatisticHolder over the detail
 * layout and sets up paged loading of that user's gift records through the presenter. The dialog
 * switches to the detail panel once a page of records comes back. A clear-all button on the
 * running tab and a per-item finish button both ask for confirmation before calling the server.
 * setPresenter must be called before these paths run, because they use presenter without a null
 * check.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.function.callback.Callback;
import com.ixrivex.common_data.decoration.LinearMarginDecoration;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.helper.ViewBuilder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MTabPagerView1;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.bottom.fragment.SeatStatisticView;
import com.lordalix.cn.activity.room.dialog.bottom.fragment.StatisticFinishView;
import com.lordalix.cn.activity.room.dialog.bottom.view.StatisticParentView;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.callback.ApiFactory;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.room.model.HomeGiftStat;
import com.lordalix.cn.room.model.income.GiftRecord;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SeatStatisticDialog extends BaseDialogFragment {

    private MTabPagerView1 tabPagerView;
    private LinearLayout detailLayout;

    private RoomHomeController presenter;
    private TextView clearButton;

    /**
     * showPage only compares against pageStatistic (0), which shows the tab pager; pageFinished
     * (1), or any other value, shows the detail panel instead.
     */
    private final int pageStatistic, pageFinished;

    /**
     * Created on the first item selection and reused after that, so the detail adapter, the back
     * listener and the item decoration are each set up only once.
     */
    private UserStatisticHolder detailHolder;

    private int currentPage=0;

    public SeatStatisticDialog() {
        pageStatistic=0;
        pageFinished=1;
    }



    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_seat_statistic;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        return 0.75f;
    }

    // Switches between the tab pager and the per-user detail panel.
    private void showPage(int position) {
        currentPage=position;
        // Exactly one of the two panels is visible after this call; they are never shown together.
        if(position==pageStatistic) {
            tabPagerView.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        } else {
            tabPagerView.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
        }
    }



    private void bindStatisticCallbacks(SeatStatisticView statisticView,
                                        StatisticFinishView finishView) {
        // One listener serves both tabs, so an item from the running tab or the finished tab opens
        // the same detail panel.
        StatisticParentView.ItemSelectListener itemSelectListener=
                new StatisticParentView.ItemSelectListener() {
                    @Override
                    public void onSelect(HomeGiftStat home) {
                        if(detailHolder==null) {
                            detailHolder=new UserStatisticHolder(detailLayout);
                        }
                        // The callback is called from the records callback inside loadDetail's
                        // page listener, so the switch to the detail panel happens only after a
                        // page of records arrives, not on the tap itself.
                        detailHolder.loadDetail(home, new Callback<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                showPage(pageFinished);
                            }
                        });
                    }
                };
        statisticView.setListener(itemSelectListener);
        finishView.setListener(itemSelectListener);
    }

    private void addClearButton(MTabPagerView1 pagerView1) {
        clearButton= ViewBuilder.createPromptText(getContext());
        clearButton.setText("全部清除");
        // -2 is WRAP_CONTENT for both width and height; the end margin keeps the button 15dp from
        // the pager's right edge.
        ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(-2, -2);
        params.setMarginEnd(AppUtils.dp2px(15));
        clearButton.setLayoutParams(params);
        pagerView1.addRightView(clearButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current view is captured at click time and reused in the async success
                // callback, so the list cleared is the one visible when the user tapped, even if
                // the tab changed in the meantime.
                View currentView=pagerView1.getCurrentView();
                if(currentView instanceof SeatStatisticView) {
                    SeatStatisticView statisticView=(SeatStatisticView)currentView;
                    // The empty check skips the confirm dialog only for the running tab; other
                    // views go straight to confirmation, although the title listener hides the
                    // button on the other tab.
                    if(statisticView.isDataEmpty()) {
                        return;
                    }
                }

                DialogManager.showConfirmSimpleText(getFragmentManager(), "清除全部统计",
                        "取消", "确定", new ConfirmDialogFragment.ButtonListenerAdapter() {
                            @Override
                            public void onConfirm(ConfirmDialogFragment dialog) {
                                super.onConfirm(dialog);
                                // The local list is cleared only in the success callback, after
                                // the server-side update through the PK progress helper completes.
                                presenter.getPkProgress().updateRoomField(null, new Callback<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        if(currentView instanceof SeatStatisticView) {
                                            ((SeatStatisticView)currentView).clearAdapter();
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    public void setPresenter(RoomHomeController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.setPicker(true);
        super.onViewCreated(view, savedInstanceState);
        tabPagerView=(MTabPagerView1)view.findViewById(R.id.m_tab_pager_view);
        detailLayout = (LinearLayout) view.findViewById(R.id.ll_statistic_detail);

        // These title strings must match the literal compared in the title listener below;
        // renaming a tab would break the clear button's show and hide logic.
        SeatStatisticView statisticView=new SeatStatisticView(getContext(), "统计中");
        StatisticFinishView statisticFinishView=new StatisticFinishView(getContext(), "已结束");

        // Both tab views get the shared selection listener before they are handed to the pager.
        bindStatisticCallbacks(statisticView, statisticFinishView);

        tabPagerView.setPageList(Arrays.asList(statisticView, statisticFinishView) );
        tabPagerView.setIndicatorColor(Color.BLACK);
        tabPagerView.setTabLayoutWidthPercent(0, 0.6f);
        tabPagerView.setDivLine(null);
        tabPagerView.setTransparentBackground();
        // The clear button is created before the title listener is attached, but the listener
        // still null-checks it.
        addClearButton(tabPagerView);
        tabPagerView.setPagerListener(new MViewPager.TitleListener() {
            @Override
            public void onTitleSelected(int position, String title) {
                // Visibility is chosen by comparing the tab title, not its position; for example,
                // selecting "已结束" hides the button.
                if("统计中".equals(title)) {
                    if(clearButton!=null) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(clearButton!=null) {
                        clearButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        setKeyListener();

        // The dialog always opens on the tab pager, not on the detail panel.
        showPage(pageStatistic);
    }

    @Override
    public boolean onBackPressedDialog(@NonNull DialogInterface dialog) {
        return false;
    }

    /**
     * A non-static inner class, so it uses the dialog's presenter, tabPagerView, showPage and
     * context directly.
     */
    class UserStatisticHolder {
        private final TextView nameView;
        private final TextView charmView;
        private final TextView giftView;
        private final TextView totalView, finishView;
        private final LayoutAdapter<GiftRecord> detailAdapter;

        private final CircleImageView avatarView;

        /**
         * v is the dialog's detail layout, so every ID looked up here must exist inside that
         * layout.
         */
        public UserStatisticHolder(View v) {
            super();
            avatarView = v.findViewById(R.id.item_circle_img);
            nameView = v.findViewById(R.id.tv_user_name);
            charmView = v.findViewById(R.id.tv_charm_value);
            giftView = v.findViewById(R.id.tv_gift_value);
            finishView = v.findViewById(R.id.tv_finish_statistic);
            totalView = v.findViewById(R.id.tv_total_value);
            final ImageView backView=v.findViewById(R.id.iv_back);
            MListView detailListView = v.findViewById(R.id.m_list_view_detail);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back does not clear the adapter; the old records stay until the next
                    // selection loads new data.
                    showPage(pageStatistic);
                }
            });

            detailAdapter= LayoutAdapter.createWithClass(getContext(), R.layout.view_item_statistic_detail,
                    GiftRecord.class, new IoItemBinder<GiftRecord>() {

                @Override
                public void bind(CommonViewHolder holder, GiftRecord record, int position) throws IOException {
                    TextView timeView=(TextView) holder.findViewTyped(R.id.tv_createTime);
                    TextView infoView=(TextView) holder.findViewTyped(R.id.tv_gift_info);
                    TextView valueView=(TextView) holder.findViewTyped(R.id.tv_value);
                    String createTime=record.getCreateTime();
                    String giftInfo=record.getGiftMallTitle();
                    int num=record.getNum();
                    int price=record.getPrice();
                    int totalPrice=record.getTotalPrice();
                    int type=record.getGiveGiftType();

                    timeView.setText(createTime);
                    // For example, title "Rose", price 10 and num 3 give "Rose 10丸子 x 3".
                    infoView.setText(String.format("%s %s丸子 x %s", giftInfo, price, num));
                    // The total is shown as the record reports it and is not worked out from price
                    // times num here.
                    valueView.setText(String.valueOf(totalPrice));
                    // Types 1 and 2 set an end icon. Any other type clears the view's compound
                    // drawables.
                    if(type==1) {
                        valueView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.mipmap.room_icon30),  null);
                    }
                    else if(type==2){
                        valueView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.mipmap.room_icon59),  null);
                    }
                    else {
                        valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            });
            // Adds a 10dp margin decoration between detail rows.
            detailListView.addItemDecoration(new LinearMarginDecoration(AppUtils.dp2px(10)));
            detailListView.setAdapters(detailAdapter);

        }

        /**
         * Ends the statistic for one user after confirmation. On success it hides the finish
         * button and refreshes the visible tab, so the list reflects the change.
         */
        private void confirmFinishItem(final String userid) {
            DialogManager.showConfirmSimpleText(getFragmentManager(), "结束此条统计",
                    "取消", "确定", new ConfirmDialogFragment.ButtonListenerAdapter() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment dialog) {
                            super.onConfirm(dialog);
                            // The request is identified by the presenter's room name and the user
                            // id captured when the item was bound.
                            ApiFactory.getSessionApi().endTransferStatistics(presenter.getRoomName(), userid)
                                    .compose(RequestTransformer.transformDefault())
                                    .subscribe(new Callback<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // finishView here is the holder's finish button, not the
                                    // StatisticFinishView tab.
                                    finishView.setVisibility(View.GONE);
                                    // Only a tab that is a StatisticParentView is refreshed; any
                                    // other current view is left unchanged.
                                    if(tabPagerView!=null) {
                                        View currentView=tabPagerView.getCurrentView();
                                        if(currentView instanceof StatisticParentView) {
                                            ((StatisticParentView)currentView).refresh();
                                        }
                                    }
                                }
                            });
                        }
                    });
        }

        /**
         * Fills the header of the detail panel from one statistic item and decides whether to
         * offer the finish action.
         */
        private void bindItem(HomeGiftStat item) {
            final String userid=item.getUserId();
            String avatorUrl=item.getAvator();
            String nickname=item.getNickname();
            String charmValue=item.getStraightBrushValue();
            String giftValue=item.getKnapsacksGiftValue();
            String totalValue=item.getGiftTotalValue();

            AppUtils.loadImageDefault(getContext(), avatorUrl, avatarView);
            nameView.setText(nickname);
            charmView.setText(charmValue);
            giftView.setText(giftValue);
            totalView.setText(totalValue);

            String finishTime=item.getEndTime();
            // No end time means the statistic is still running, so the finish button is shown. Its
            // click listener is replaced on each bind, so it always ends the currently shown user.
            if(isEmptyString(finishTime)) {
                finishView.setVisibility(View.VISIBLE);
                finishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmFinishItem(userid);
                    }
                });
            } else {
                finishView.setVisibility(View.GONE);
            }

        }

        /**
         * Each selection replaces the adapter's page listener. The captured user id, start time
         * and end time bound the record query, and the end time may be empty for a running
         * statistic.
         */
        public void loadDetail(final HomeGiftStat item, final Callback<Object> callback) {
            bindItem(item);
            final String userId=item.getUserId();
            final String startTime=item.getCreateTime();
            final String endTime=item.getEndTime();
            detailAdapter.setPageListener(new PagingHelper.OnPageLoadListener() {
                @Override
                public void onPageLoad(PagingHelper paging) {
                    presenter.getPkProgress().loadRoomSearchResult(userId, startTime, endTime, paging, new Callback<List<GiftRecord>>() {
                        @Override
                        public void accept(List<GiftRecord> records) throws Exception {
                            // This runs on every page loaded, not just the first, so later pages
                            // call showPage(pageFinished) again, which keeps the detail panel
                            // visible.
                            if(callback!=null) {
                                callback.accept(null);
                            }
                            detailAdapter.setDataByMode(records);
                        }
                    });
                }
            });
        }
    }


}
