/*
 * One ranking page: a three-slot podium above a paged list, filled from listHomeRanking for a
 * room. The constructor stores room, rank type and date type, creates the adapter and picks the
 * background. loadData then installs the page listener that turns both types into a numeric
 * ranking code and requests data. A refreshed response is split, so the first three entries go to
 * the podium and the rest go to the list, numbered from 4. Later pages are appended to the list
 * only. Users flagged rank-invisible get a random avatar, the name 神秘人 and no click action.
 */
package com.lordalix.cn.activity.room.view.rank;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.divider.DividerFactory;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.user.DbHelper;

import java.io.IOException;
import java.util.List;

public class RankPageView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

    @BindView(R.id.m_list_view)
    MListView mListView;
    @BindView(R.id.podium_1)
    PodiumItem1View podium1View;
    @BindView(R.id.podium_2)
    PodiumItem1View podium2View;
    @BindView(R.id.podium_3)
    PodiumItem1View podium3View;
    @BindView(R.id.iv_base_icon)
    ImageView ivBaseIcon;
    /**
     * "0" selects contribution backgrounds and ranking codes 1, 8 and 3; any other value selects
     * the charm set with codes 2, 7 and 4.
     */
    private String rankType;//当前榜单类型 区分贡献和魅力
    /**
     * "0" and "2" are matched explicitly; every other value falls to the third code of the pair.
     */
    private String dateType;//当前时间类型
    private final String roomId;
    private String rankFormat;
    private LayoutAdapter<RankItem> adapter;
    private final String pageTitle;

    public RankPageView(@NonNull Context context) {
        this(context, "");
    }

    public RankPageView(@NonNull Context context, String pageTitle) {
        this(context, pageTitle, "", "", "");
    }

    public RankPageView(@NonNull Context context, String pageTitle, String roomId, String rankType, String type) {
        super(context);
        this.pageTitle = pageTitle;
        this.roomId = roomId;
        this.rankType = rankType;
        this.dateType = type;
        mListView.setCusRefreshHeader(R.color.white);
        // rankType must be non-null, since equals is called on it directly.
        rankFormat = rankType.equals("0") ? "贡献%s丸子" : "收到%s魅力值";
        // initList has to run before loadData, because the page listener set in setupRefresh is
        // installed on the adapter created here.
        initList();
        updateBackground();


    }

    /**
     * The podium views are hidden first, so an empty result clears the list and the podium. With up
     * to 3 items all go to the podium and the list is emptied. With 5 items, entries 0–2 fill the
     * podium and entries 3–4 fill the list as ranks 4 and 5.
     */
    private void bindRankList(List<RankItem> items) {
        podium1View.setVisibility(INVISIBLE);
        podium2View.setVisibility(INVISIBLE);
        podium3View.setVisibility(INVISIBLE);
        if (items.size() == 0) {
            adapter.setDataAndNotify(null);
            return;
        }
        if (items.size() <= 3) {
            final List<RankItem> firstThreeItems = items.subList(0, items.size());
            bindPodium(firstThreeItems);
            adapter.setDataAndNotify(null);
        } else {
            final List<RankItem> firstThreeItems = items.subList(0, 3);
            final List<RankItem> restItems = items.subList(3, items.size());
            bindPodium(firstThreeItems);
            adapter.setDataAndNotify(restItems);
        }
    }

    /**
     * Contribution ("0") and charm rankings use different header images and list backgrounds.
     */
    private void updateBackground() {
        if ("0".equals(rankType)) {
            ivBaseIcon.setBackgroundResource(R.mipmap.room_bg8);
            mListView.setBackgroundResource(R.drawable.shape_dialog_round_rect_top_rank2);
        } else {
            ivBaseIcon.setBackgroundResource(R.mipmap.room_bg4);
            mListView.setBackgroundResource(R.drawable.shape_dialog_round_rect_top_rank);
        }
    }

    private void setupRefresh() {
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(final PagingHelper helper) {
                int rType;
                if ("0".equals(rankType)) {
                    // Worked examples: rankType "0" with dateType "2" gives 8; rankType "1" with
                    // dateType "1" gives 4; rankType "0" with dateType "0" gives 1.
                    rType = "0".equals(dateType) ? 1 : "2".equals(dateType) ? 8 : 3;
                } else {
                    rType = "0".equals(dateType) ? 2 : "2".equals(dateType) ? 7 : 4;
                }

                // The request carries the room id, the ranking code and the paging helper. The
                // transformer is tied to the helper's refresh layout.
                ApiFactory.getSessionApi().listHomeRanking(roomId, rType, helper)
                        .compose(RequestTransformer.singleWithRefresh(getContext(), helper.getRefreshLayout()))
                        .subscribe(new Consumer<PagingResp<RankItem>>() {
                            @Override
                            public void accept(PagingResp<RankItem> response) throws Exception {
                                // A refresh rebuilds both the podium and the list. A further page
                                // only appends to the list, leaving the podium as it was.
                                if (helper.isUpdate()) {
                                    //如果刷新的话重置数据
                                    bindRankList(response.getList());
                                } else {
                                    adapter.addDataAndNotify(response.getList());

                                }
                            }
                        });
            }
        });
    }

    private void initList() {
        // @Note - 初始化列表
        mListView.matchParentHeight();

        // Each row uses view_item_rank_white and is filled by bindItem with the adapter position.
        adapter = LayoutAdapter.createWithClass(
                getContext(),
                R.layout.view_item_rank_white,
                RankItem.class,
                (viewHolder, data, position) -> bindItem(viewHolder, data, position)
        );
        mListView.setAdaptersWithDecoration(DividerFactory.createInsetThinDivider(getContext(), 0), adapter);
        mListView.showDefaultStatusPage(0, R.mipmap.default_no_data, "");
    }

    /**
     * The list holds entries from rank 4 on, so the shown number is position plus 4; position 0
     * displays "4" and position 2 displays "6".
     */
    private void bindItem(CommonViewHolder viewHolder, RankItem data, int position) throws IOException {
        TextView tvSn = viewHolder.findViewTyped(R.id.tv_sn);
        CircleImageView CivHeadPortrait = viewHolder.findViewTyped(R.id.civ_head_portrait);
        TextView tvNickname = viewHolder.findViewTyped(R.id.tv_nickname);
        UserLabelView ulvLabel = viewHolder.findViewTyped(R.id.user_label_view);
        TextView tvTotal = viewHolder.findViewTyped(R.id.tv_total);
        RankItem.UserInfo userInfo = data.getUserInfo();

        // @Note - 绑定对应的值
        tvSn.setText(formatString("%s", position + 3 + 1));
        tvSn.setTextColor(getResources().getColor(R.color.theme_text_color));
        // Rank-invisible users get a random avatar from ViewHelper instead of their own.
        if (userInfo.isRankInvisible()) {
            AppUtils.loadImageDefault(getContext(), new ViewHelper().randomAvatarResource(), CivHeadPortrait);
        } else {
            AppUtils.loadImageDefault(getContext(), userInfo.getAvator(), CivHeadPortrait);
        }
        // Users with gradeId 100 or higher get the red nickname colour; everyone else gets the
        // theme colour.
        if (userInfo.getGradeId() >= 100) {
            tvNickname.setTextColor(getResources().getColor(R.color.theme_rank_color_ff2c2c));
        } else {
            tvNickname.setTextColor(getResources().getColor(R.color.theme_text_color));
        }
        if (userInfo.isRankInvisible()) {
            tvNickname.setText("神秘人");
        } else {
            // A non-empty local remark from DbHelper wins over the server nickname. The remark is
            // looked up twice, once to test it and once to show it.
            tvNickname.setText(TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId()))) ? userInfo.getNickname() : DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId())));
        }

        tvTotal.setTextColor(getResources().getColor(R.color.theme_text_color));
        if ("1".equals(rankType)) {
            tvTotal.setText(data.getRankValue());
        } else {
            tvTotal.setText(data.getRankValue());
        }
        ulvLabel.setLabelsNoExtra(userInfo.getSexX(), userInfo.getAgeX(), userInfo.getGradeIcon());

        // The listener is cleared for invisible users so that a recycled row does not keep a click
        // target from an earlier user.
        if (!userInfo.isRankInvisible()) {
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonHomeActivity.startByString(getContext(), userInfo.getUserId());
                }
            });
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }

    }

    /**
     * Indexes 0–2 map to the three podium views in order. Any index past 2 leaves the view null
     * and ends the loop. The name uses the DbHelper remark when it is not empty, and rankType "1"
     * selects bindUser while any other value selects bindUserWithAvatar.
     */
    private void bindPodium(List<RankItem> rankItems) {
        for (int i = 0; i < rankItems.size(); i++) {
            RankItem item = rankItems.get(i);
            PodiumItem1View podiumItemView = null;
            switch (i) {
                case 0:
                    podiumItemView = podium1View;
                    break;
                case 1:
                    podiumItemView = podium2View;
                    break;
                case 2:
                    podiumItemView = podium3View;
                    break;
            }
            if (podiumItemView == null) {
                return;
            }
            podiumItemView.setVisibility(VISIBLE);
            final RankItem.UserInfo userInfo = item.getUserInfo();
            String nickname = TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId()))) ? userInfo.getNickname() : DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId()));
            if ("1".equals(rankType)) {
                podiumItemView.bindUser(nickname, userInfo.getAvator(), item.getRankValue(), userInfo.getUserId(), userInfo.isRankInvisible(), userInfo.getGradeId());
            } else {
                podiumItemView.bindUserWithAvatar(nickname, userInfo.getAvator(), item.getRankValue(), userInfo.getUserId(), userInfo.isRankInvisible(), userInfo.getGradeId());
            }
        }
    }

    /**
     * Paging is set up only when the pager lazily asks for data, so no request happens at
     * construction.
     */
    @Override
    public void loadData() {
        setupRefresh();
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_rank_page;
    }

}
