/*
 * Puts two rank list pages for a voice room into a tab pager and changes a background view when a
 * tab is picked. A Payload arrives through onValue, its title is kept as the room id, and
 * setupTabs builds one RankListView per tab from it. One page is built with type "0" and the other
 * with "1". setupTabs uses the bound fields tabLayout, vpContent and llParent directly, so they
 * must be bound before onValue runs.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;

/**
 * 语音房排行榜
 */
public class RoomRankMainView  extends BaseView implements PageView.ValueCallback<Payload>, PageView.ImageCallback {

    /**
     * Rank type codes passed as the last RankListView argument: "0" goes with the 贡献榜 page and "1"
     * with the 魅力榜 page.
     */
    public static final String RANK_TYPE_FIRST = "0";
    public static final String RANK_TYPE_SECOND = "1";

    @BindView(R.id.iv_hell_bg)
    View llParent;

    @BindView(R.id.permit_tabLayout)
    MTabLayout tabLayout;

    @BindView(R.id.vp_content)
    MViewPager vpContent;

    /**
     * Holds the ImageView handed over through the PageView.ImageCallback fillImage call.
     */
    private ImageView backgroundImage;

    /**
     * Room id copied from the payload title in onValue and passed on to both rank pages.
     */
    private String roomId;

    public RoomRankMainView(@NonNull Context context) {
        this(context, null);
    }

    public RoomRankMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_room_left;
    }

    @Override
    public void fillImage(ImageView iv) {
        backgroundImage = iv;
    }

    @Override
    public void onValue(Payload payload) {
        // The payload title is used as the room id, and each payload delivered rebuilds both tabs
        // from it.
        roomId = payload.getTitle();
        payload.getLabel();
        setupTabs(roomId);
    }

    /**
     * Each call creates two new RankListView pages and hands them to the pager in order:
     * contribution first, charm second.
     */
    public void setupTabs(String roomId) {
        RankListView giftRankListView = new RankListView(getContext(), "贡献榜", roomId, RANK_TYPE_FIRST);
        RankListView charmRankListView = new RankListView(getContext(), "魅力榜", roomId, RANK_TYPE_SECOND);
        vpContent.setupTabsForViews(tabLayout, giftRankListView, charmRankListView);
        vpContent.setPageListener(new MViewPager.TitleListener() {
            @Override
            public void onTitleSelected(int index, String title) {
                // Matches on the tab title text, so a title that differs from the strings passed
                // above falls through and leaves the background as it was; both current titles set
                // room_bg3.
                switch (title) {
                    case "贡献榜":
                        llParent.setBackgroundResource(R.mipmap.room_bg3);
                        break;
                    case "魅力榜":
                        llParent.setBackgroundResource(R.mipmap.room_bg3);
                        break;
                }
            }
        });
    }
}
