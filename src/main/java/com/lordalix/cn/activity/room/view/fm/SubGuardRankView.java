/*
 * Serves as one tab page that lists a user's ranked guards in pages, with an optional bottom panel
 * for the viewer's own rank. loadData shows the time row when the type calls for it, then builds a
 * list adapter whose page listener requests each page with userId and type. Every response hands
 * its rows to the adapter and refreshes myGuardInfo and the bottom panel. Only the four-argument
 * constructor sets type, userId and title, and the fields bound by SubGuardRankView_ViewBinding
 * must be in place before loadData.
 */
package com.lordalix.cn.activity.room.view.fm;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixrivex.common_data.decoration.DividerDecoration;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.guard.GuardRankResult;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;

import java.io.IOException;
import java.util.List;

/**
 * One page of the guard ranking. The list loads only on loadData, and type picks both the
 * request and which extras appear: 2 and 3 show the remaining time, and 3 never shows "my rank".
 */
public class SubGuardRankView extends BaseView implements MViewPager.TitledTabPage,
        MViewPager.LazyLoadable {
    @BindView(R.id.m_list_view)
    MListView        mListView;
    @BindView(R.id.cl_mine_rank_info)
    ConstraintLayout clMineRankInfo;
    @BindView(R.id.ll_residual_time)
    LinearLayout     llResidualTime;
    @BindView(R.id.tv_week_residual_time)
    TextView         tvWeekResidualTime;
    private String                title;
    /**
     * Stays 0 when the view is built through the two-argument constructor; the time row then keeps
     * its layout visibility and the rank label reads 总排名.
     */
    private int                   type;
    private String                userId;
    //我的排名信息
    private GuardRankResult.MyGuardInfo myGuardInfo;


    public SubGuardRankView(@NonNull Context context, String desc, int type,
                            String UserId) {
        // Delegates first so the base view is constructed; type, userId and title are assigned
        // only after it returns.
        this(context, null);
        this.type = type;
        userId = UserId;
        // Width matches the parent; the fixed height of 200 is in pixels, as
        // ViewGroup.LayoutParams expects.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        title = desc;

    }

    //加载排行
    @NonNull
    private LayoutAdapter<GuardRankResult.GuardRankEntry> createRankAdapter() {
        // The binder runs for each row with its zero-based position: positions 0 to 2 get a medal
        // icon and a coloured avatar border, and later rows get their number as text.
        LayoutAdapter<GuardRankResult.GuardRankEntry> adapter = LayoutAdapter
                .createWithClass(getContext(), R.layout.view_item_guard_rank,
                        GuardRankResult.GuardRankEntry.class, new IoItemBinder<GuardRankResult.GuardRankEntry>() {
                            @Override
                            public void bind(CommonViewHolder holder, GuardRankResult.GuardRankEntry response, int position
                            ) throws IOException {
                                TextView tvOder = (TextView) holder.findView(R.id.tv_number);
                                ImageView ivIcon = (ImageView) holder.findView(R.id.iv_number_img);
                                CircleImageView civHead =
                                        (CircleImageView) holder.findView(R.id.civ_head);
                                TextView tvName = (TextView) holder.findView(R.id.tv_user_name);
                                TextView tvValue = (TextView) holder.findView(R.id.tv_guard_value);
                                // Cleared first because only the later-rank branch writes a
                                // number, so the top three rows show no number text even in a
                                // holder that earlier showed one.
                                tvOder.setText("");
                                if (position == 0) {
                                    ivIcon.setImageResource(R.mipmap.ic_fmg_no1_icon);
                                    civHead.setBorderColor(Color.parseColor("#e0c4a2"));
                                    // Set visible explicitly because the last branch hides the
                                    // icon, and a reused holder would otherwise keep it hidden.
                                    ivIcon.setVisibility(VISIBLE);
                                } else if (position == 1) {
                                    ivIcon.setImageResource(R.mipmap.ic_fmg_no2_icon);
                                    civHead.setBorderColor(Color.parseColor("#c0bad2"));
                                    ivIcon.setVisibility(VISIBLE);
                                } else if (position == 2) {
                                    ivIcon.setImageResource(R.mipmap.ic_fmg_no3_icon);
                                    civHead.setBorderColor(Color.parseColor("#c98e80"));
                                    ivIcon.setVisibility(VISIBLE);
                                } else {
                                    ivIcon.setVisibility(GONE);
                                    // The position is zero-based, so the row at position 3 reads
                                    // "4".
                                    tvOder.setText(String.valueOf(position + 1));
                                    civHead.setBorderColor(Color.TRANSPARENT);
                                }
                                //加载头像
                                AppUtils.loadImageDefault(SubGuardRankView.this.getContext(), response.getAvator(),
                                        civHead);
                                tvName.setText(response.getNickname());
                                tvValue.setText(AppConfig.ValueFormat.formatNumber(response
                                        .getGuardValue()));
                                //头像点击事件
                                civHead.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Captures this row's entry, so each click opens the
                                        // profile of the user shown in that row.
                                        PersonHomeActivity.start(SubGuardRankView.this.getContext(), response
                                                .getUserId());
                                    }
                                });
                            }
                        });
        // The divider starts 140 dp in from the start edge and ends 10 dp before the end edge;
        // both values are converted to pixels with dp2px.
        DividerDecoration StartInsetItemDecoration = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        StartInsetItemDecoration.setStartInset(AppUtils.dp2px(140));
        StartInsetItemDecoration.setEndInset(AppUtils.dp2px(10));
        // The list shows its empty state until the first page arrives.
        mListView.showEmptyStatus();
        mListView.matchParentHeight();
        // Each call installs a new adapter, so every loadData replaces the previous adapter
        // together with its page listener.
        mListView.setAdaptersWithDecoration(StartInsetItemDecoration, adapter);
        return adapter;
    }

    //判断是否显示剩余时间
    private void showResidualTime() {
        // Never hides the row, so for other types its visibility is whatever the layout gives it.
        if (type == 2 || type == 3) {
            llResidualTime.setVisibility(VISIBLE);
        }
    }

    //更新我的排名信息
    private void updateMineRank() {
        // The panel is hidden when the latest response carried no own-rank info, and always for
        // type 3 even if info is present.
        if (myGuardInfo == null || type == 3) {
            clMineRankInfo.setVisibility(GONE);
        } else {
            clMineRankInfo.setVisibility(VISIBLE);
            CircleImageView civHead = clMineRankInfo.findViewById(R.id.civ_head_bottom);
            TextView tvName = clMineRankInfo.findViewById(R.id.tv_user_name);
            TextView tvValue = clMineRankInfo.findViewById(R.id.tv_guard_value);
            TextView tvOrder = clMineRankInfo.findViewById(R.id.tv_guard_total_rank);
            TextView tvTime = clMineRankInfo.findViewById(R.id.tv_guard_time);

            String mineAvator = myGuardInfo.getAvator();
            String mineName = myGuardInfo.getNickname();
            int mineValue = myGuardInfo.getGuardValue();
            int mineOrder = myGuardInfo.getOrder();
            int mineTime = myGuardInfo.getGuardDays();
            AppUtils.loadImageDefault(getContext(), mineAvator, civHead);
            tvName.setText("我");
            tvValue.setText(String.format("我的守护值: %s", AppConfig.ValueFormat.formatNumber
                    (mineValue)));
            // Type 2 labels the order as weekly and all other types as total; for example, type 2
            // with order 5 gives "周排名: 5".
            tvOrder.setText(String.format("%s: %s", type == 2 ? "周排名" : "总排名",
                    mineOrder));
            // Days are printed as a plain integer; for example, 12 gives "已守护: 12天".
            tvTime.setText(String.format("已守护: %s天", mineTime));
        }
    }


    //加载排行数据
    private void loadRank() {
        // Final because the page listener below captures it to hand over each page's rows.
        final LayoutAdapter<GuardRankResult.GuardRankEntry> adapter = createRankAdapter();
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onPageLoad(final PagingHelper pagingHelper) {

                // Each page request sends the owner's userId, the type and the paging helper, and
                // the transformer receives the same helper.
                ApiFactory.getSessionApi()
                        .listGuardRank(userId, type, pagingHelper)
                        .compose(RequestTransformer.pagedItemsDefault(SubGuardRankView.this.getContext(), pagingHelper))
                        .subscribe(new Consumer<GuardRankResult>() {
                            @Override
                            public void accept(GuardRankResult response) throws Exception {
                                // 我的排名
                                myGuardInfo = response.getMyGuardInfo();
                                List<GuardRankResult
                                        .GuardRankEntry> data = response.getList();
                                // Rows go to the adapter before the panel update. myGuardInfo is
                                // overwritten on every page, so the panel reflects the latest
                                // response, and a page without the info hides it.
                                adapter.setDataByMode(data);
                                updateMineRank();
                            }
                        });
            }
        });
    }

    @Override
    public String getPageTitle() {
        // Null when the view is built through the two-argument constructor, since only the
        // four-argument one sets title.
        return title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_guard_rank;
    }

    @Override
    public void loadData() {
        // Runs before loadRank, so the time row is already visible when the first page request
        // starts and setResidualTime can write to it from then on.
        showResidualTime();
        loadRank();
    }


    public void setResidualTime(String time) {
        // Text is written only while the row is visible. For types other than 2 and 3, or before
        // loadData, the time is ignored and not kept.
        if (llResidualTime.getVisibility() == VISIBLE) {
            tvWeekResidualTime.setText(time);
        }
    }

    public SubGuardRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Leaves type at 0 and userId and title null; a list request would then go out without an
        // owner id.
        super(context, attrs);
    }
}
