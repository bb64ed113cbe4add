/*
 * Shows the gift-income detail for one income record: a header with the record's date, diamond
 * total and income, above a paged list of the gifts received in that period. The constructor binds
 * the header views and builds the list adapter. setMidListener must supply the controller before
 * any page is requested, because the page listener registered in loadData fetches gifts through
 * it. Each fetched page goes to the adapter, which binds every GiftSender row. The close button
 * only hides the view.
 */
package com.lordalix.cn.activity.room.dialog.bottom.view;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.decoration.LinearMarginDecoration;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.room.model.income.GiftSender;
import com.lordalix.cn.room.model.income.IncomeRecord;

import java.io.IOException;
import java.util.List;

public class RoomStatisticDetailView extends BaseView {

    /**
     * Header views are filled from the IncomeRecord passed to loadData, not from the list rows.
     */
    private TextView dateText;
    private TextView diamondsText;
    private TextView incomeText;
    private MListView listView;
    private LayoutAdapter<GiftSender> adapter;
    /**
     * Set through setMidListener and used only when a page loads, so it must be assigned before
     * the list asks for its first page.
     */
    private RoomHomeController presenter;

    public RoomStatisticDetailView(@NonNull Context context) {
        this(context, null);
    }

    private void initList() {
        // The binder runs for each shown GiftSender and sets every view in the row, so a recycled
        // row keeps nothing from the item it showed before.
        adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_room_statistic_detail2, GiftSender.class, new IoItemBinder<GiftSender>() {
            @Override
            public void bind(CommonViewHolder holder, GiftSender item, int position) throws IOException {
                TextView timeText = holder.findViewTyped(R.id.tv_time);
                CircleImageView circleImageView = holder.findViewTyped(R.id.civ_head);
                TextView nickNameTv = holder.findViewTyped(R.id.tv_nick_name);
                ImageView giftIconImg = holder.findViewTyped(R.id.iv_gift_icon);
                TextView giftNameTv = holder.findViewTyped(R.id.tv_gift_num);
                TextView giftNumTv = holder.findViewTyped(R.id.tv_gift_num_1);
                TextView diamondsTv = holder.findViewTyped(R.id.tv_diamond);
                TextView incomeTv = holder.findViewTyped(R.id.tv_income);
                String dateResult = item.getCreateTime();
                timeText.setText(dateResult);
                AppUtils.loadImageDefault(getContext(), item.getAvator(), circleImageView);
                nickNameTv.setText(item.getNickname());
                AppUtils.loadImageDefault(getContext(), item.getGiftImg(), giftIconImg);
                giftNameTv.setText(item.getGiftTitle());
                giftNumTv.setText(item.getGiftCount());
                diamondsTv.setText(item.getDiamonds());
                incomeTv.setText(item.getHomeAdminIncome());
            }
        });
        // The 10 dp spacing decoration is added once, because initList runs only from the
        // constructor.
        listView.addItemDecoration(new LinearMarginDecoration(AppUtils.dp2px(10)));
        listView.setAdapters(adapter);
    }

    /**
     * Fills the header from incomeRecord and registers the page listener that loads its gifts.
     * page and pageSize are captured here and passed unchanged to each page load. The period
     * queried comes from the record's start and end times.
     */
    public void loadData(int page, int pageSize, IncomeRecord incomeRecord) {
        String date = incomeRecord.getDate();
        String diamonds = incomeRecord.getDiamonds();
        String income = incomeRecord.getIncome();
        String startTime = incomeRecord.getStartTime();
        String endTime = incomeRecord.getEndTime();


        dateText.setText(date);
        diamondsText.setText(diamonds);
        incomeText.setText(income);

        // 分页加载该时间段内的礼物明细
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper pagingHelper) {
                // The controller's getPkProgress() helper receives the period and the
                // PagingHelper, and the Consumer hands the returned list to setDataByMode.
                presenter.getPkProgress().loadRoomFeedList(page, pageSize, startTime, endTime, pagingHelper, new Consumer<List<GiftSender>>() {
                    @Override
                    public void accept(List<GiftSender> gifts) throws Exception {
                        adapter.setDataByMode(gifts);
                    }
                });
            }
        });

    }

    /**
     * Every lookup follows the super call, and initList runs last because it needs listView
     * already assigned.
     */
    public RoomStatisticDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        findView(R.id.fl_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the view; the header text and page listener stay until the
                // next loadData.
                setVisibility(GONE);
            }
        });
        listView = findView(R.id.m_list_view_detail);
        dateText = findView(R.id.tv_time);
        diamondsText = findView(R.id.tv_diamond);
        incomeText = findView(R.id.tv_income);

        initList();
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_room_statistic_detail;
    }

    public void setMidListener(RoomHomeController presenter) {
        this.presenter = presenter;
    }
}
