/*
 * Shows one PK leaderboard period as a paged list, in one of two modes fixed at construction:
 * users ranked inside a room, or rooms ranked against each other. The constructor picks the
 * matching adapter and row layout, and loadData installs a page listener on that adapter. Each
 * page request then goes through fetchRank, which chooses the endpoint by mode and feeds the
 * returned rows back into the same adapter. Rank badges, padded numbers and gap texts are worked
 * out per row in the two bind paths.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.pk.bean.PkRankItem;
import com.lordalix.cn.pk.bean.PkRankEntry;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.tools.view.user.UserLabelView;

import java.io.IOException;
import java.util.List;

public class PkRankListView extends MPagerSub1View {

    @BindView(R.id.m_list_view)
    MListView mListView;
    /**
     * Period code sent with every rank request; PkRankView passes "1", "2" or "3" for its day,
     * week and month tabs.
     */
    private String rankType;
    /**
     * Chosen once in setupListView; its row type must match what fetchRank delivers, PkRankItem
     * when inside and PkRankEntry otherwise.
     */
    private LayoutAdapter adapter;
    private final boolean inside; // true: 房间内用户榜; false: 房间榜
    private final String roomId;//房间id


    public PkRankListView(Context context, String title, String rankType, boolean inside, String roomId) {
        super(context, title);
        this.rankType = rankType;
        this.inside = inside;
        this.roomId = roomId;
        // Must run after inside is assigned, because setupListView reads it to choose the adapter.
        setupListView();
    }

    private void setOutsideRankList(List<PkRankEntry> dataList) throws Exception {
        adapter.setDataByMode(dataList);
    }

    /**
     * Both branches send the same room id, period and paging state; only the endpoint and the row
     * type differ, and pagingHelper is handed both to the request and to the loading transformer.
     */
    private void fetchRank(PagingHelper pagingHelper) {
        // 获取排行榜
        if (inside) {
            ApiFactory.getSessionApi().listPkInRoomRank(roomId, rankType, pagingHelper).compose(RequestTransformer.listWithLoading(getContext(), pagingHelper)).subscribe(
                    this::setInsideRankList
            );
        } else {
            ApiFactory.getSessionApi().listPkRank(roomId, rankType, pagingHelper).compose(RequestTransformer.listWithLoading(getContext(), pagingHelper)).subscribe(
                    this::setOutsideRankList
            );
        }
    }

    private void setInsideRankList(List<PkRankItem> dataList) throws Exception {
        adapter.setDataByMode(dataList);
    }

    /**
     * Ranks come from the adapter position, not from the data: positions 0 to 2 show a medal image
     * and hide the number, while later rows hide the image and show a two-digit number.
     */
    private void bindOutsideItem(CommonViewHolder viewHolder, PkRankEntry data, int position) throws IOException {
        ImageView ivHeadRoom = (ImageView) viewHolder.findViewTyped(R.id.iv_head_room);
        ImageView imgRank = (ImageView) viewHolder.findViewTyped(R.id.img_rank);
        TextView tvRank = (TextView) viewHolder.findViewTyped(R.id.tv_rank);
        TextView roomName = (TextView) viewHolder.findViewTyped(R.id.room_name);
        TextView roomRecord = (TextView) viewHolder.findViewTyped(R.id.room_record);
        if (position == 0) {
            imgRank.setVisibility(View.VISIBLE);
            imgRank.setImageResource(R.mipmap.ic_pk_roomlist1);
            tvRank.setVisibility(View.GONE);
        } else if (position == 1) {
            imgRank.setVisibility(View.VISIBLE);
            imgRank.setImageResource(R.mipmap.ic_pk_roomlist2);
            tvRank.setVisibility(View.GONE);
        } else if (position == 2) {
            imgRank.setVisibility(View.VISIBLE);
            imgRank.setImageResource(R.mipmap.ic_pk_roomlist3);
            tvRank.setVisibility(View.GONE);
        } else {
            imgRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            // Single digits get a leading zero: position 3 gives "4" and shows "04", while
            // position 9 gives "10" and shows it unchanged.
            String ranks = (position + 1) + "";
            if (ranks.length() == 1) {
                tvRank.setText(String.format("0%s", ranks));
            } else {
                tvRank.setText(ranks);
            }
        }
        //房间信息
        PkRankEntry.PkHomeInfo homeInfo = data.getHomeInfo();
        // With no home info, the name, gap text and avatar views are left as they were.
        if (homeInfo != null) {
            roomName.setText(homeInfo.getHomeName());
            String val = data.getGapVal();
            //差距为0或为空,显示还有谁
            if ("0".equals(val) || isEmpty2(val)) {
                roomRecord.setText("还有谁!");
            } else {
                // Any other gap value is formatted and placed into the "还差…上位!" text.
                roomRecord.setText(String.format("还差%s上位!", AppConfig.NumberFormatter.formatWCountString(data.getGapVal())));
            }
            AppUtils.loadImageDefault(getContext(), homeInfo.getHomeHead(), ivHeadRoom);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_my_record_list;
    }

    private void setupListView() {

        // Registers the no-data image and text before the adapter is attached.
        mListView.matchParentHeight();
        mListView.showStatusPage(R.mipmap.default_no_data, "暂无数据");
        adapter = inside ? getInsidePkAdapter() : getOutsidePkAdapter();
        mListView.setAdapters(adapter);
    }

    @Override
    public void loadData() {
        // Only registers the page listener; no request is made here directly.
        refreshList();
    }

    /**
     * Inside-room rows: the top three positions get a badge background with empty text, and later
     * rows show the position plus one without padding, so position 5 shows "6", unlike the "04"
     * style of the room list.
     */
    public LayoutAdapter<?> getInsidePkAdapter() {
        return LayoutAdapter.createWithClass(getContext(), R.layout.view_item_inside_pk_rank, PkRankItem.class, new IoItemBinder<PkRankItem>() {
            @Override
            public void bind(CommonViewHolder viewHolder, PkRankItem data, int position) throws IOException {
                TextView tvRank = (TextView) viewHolder.findViewTyped(R.id.tv_left);
                CircleImageView ivHead = (CircleImageView) viewHolder.findViewTyped(R.id.iv_head);
                TextView tvName = (TextView) viewHolder.findViewTyped(R.id.tv_name);
                TextView tvEnd = (TextView) viewHolder.findViewTyped(R.id.tv_end);
                UserLabelView user_label_view = (UserLabelView) viewHolder.findViewTyped(R.id.user_label_view);
                String rank = "";
                if (position == 0) {
                    tvRank.setBackgroundResource(R.mipmap.room_pk_ranking1);
                } else if (position == 1) {
                    tvRank.setBackgroundResource(R.mipmap.room_pk_ranking2);
                } else if (position == 2) {
                    tvRank.setBackgroundResource(R.mipmap.room_pk_ranking3);
                } else {
                    tvRank.setBackgroundResource(0);
                    rank = (position + 1) + "";
                    ivHead.setBorderColor(0);
                }
                tvRank.setText(rank);
                UserInfo2 userInfo = data.getUserInfo();
                String avator = userInfo.getAvator();
                String nickname = userInfo.getNickname();
                int age = userInfo.getAge();
                int sex = userInfo.getSex();
                tvName.setText(AppUtils.truncateText(nickname, 12));
                AppUtils.loadImageDefault(getContext(), avator, ivHead);
                // The click opens the user's home page with the row's user id under the "user_id"
                // extra; the listener is set again each time the row is bound.
                ivHead.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), PersonHomeActivity.class);
                    intent.putExtra("user_id", userInfo.getUserId());
                    startActivityFromView(intent);
                });
                user_label_view.setLabels(sex, age, data.getUserInfo().getGradeIcon(), data.getUserInfo().getNobleId());

                //差距为0且排第一,显示我最牛
                String val = data.getGapVal();
                int order = data.getOrder();
                // The top text needs both a gap of exactly "0" and a server order of 1, where
                // order comes from the data rather than the position; every other row uses the
                // formatted gap text.
                if ("0".equals(val) && order == 1) {
                    tvEnd.setText("我最牛");
                } else {
                    tvEnd.setText(String.format("还差%s上位", AppConfig.NumberFormatter.formatWCountString(val)));
                }
            }
        });
    }

    public LayoutAdapter<?> getOutsidePkAdapter() {
        // Outside rows delegate to bindOutsideItem with the room-list row layout.
        return LayoutAdapter.createWithClass(getContext(), R.layout.view_item_pk_rank, PkRankEntry.class, (viewHolder, data, position) -> bindOutsideItem(viewHolder, data, position));
    }

    @SuppressLint("CheckResult")
    public void refreshList() {
        //从此处添加Pager请求的监听
        adapter.setPageListener(pagingHelper -> {
            fetchRank(pagingHelper);
        });
    }
}
