/*
 * Ranking tab that, when loaded lazily, builds three RankPageView pages titled 昨日, 今日 and 本周 and
 * links them to its tab layout. Its views are filled by RankListView_ViewBinding. Each page gets
 * the room id, receives targetId in the rank-type position, and gets one of the date-type codes
 * declared at the bottom.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;

public class RankListView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {
    @BindView(R.id.tab_layout)
    MTabLayout tabLayout;
    @BindView(R.id.vp_content)
    MViewPager vpContent;
    @BindView(R.id.ribang)
    TextView ribang;
    @BindView(R.id.zhoubang)
    TextView zhoubang;
    @BindView(R.id.zuori)
    TextView zuori;
    /**
     * roomId and targetId are "" when one of the shorter constructors is used.
     */
    private final String roomId;
    private final String targetId;

    public RankListView(@NonNull Context context) {
        this(context, "");
    }

    private String pageTitle = "";

    public RankListView(@NonNull Context context, String pageTitle) {
        this(context, pageTitle, "", "");
    }

    /**
     * Only the four-argument constructor calls super, so every path stores the title, room and
     * target here.
     */
    public RankListView(@NonNull Context context, String pageTitle, String roomId, String targetId) {
        super(context);
        this.pageTitle = pageTitle;
        this.roomId = roomId;
        this.targetId = targetId;
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }


    /**
     * The pages are created here rather than in the constructor, so no page exists until the pager
     * asks for data. Tabs appear in the order passed: 昨日, 今日, 本周.
     */
    @Override
    public void loadData() {
        // targetId fills RankPageView's rankType slot, where "0" selects contribution wording and
        // backgrounds and any other value selects the charm set.
        RankPageView zhoubang = new RankPageView(getContext(), "昨日", roomId, targetId, TYPE_YESTERDAY);
        RankPageView ribang = new RankPageView(getContext(), "今日", roomId, targetId, TYPE_TODAY);
        RankPageView zuori = new RankPageView(getContext(), "本周", roomId, targetId, TYPE_WEEK);
        vpContent.setupTabsForViews(tabLayout, zhoubang, ribang, zuori);
        // The indicator colour is set after setupTabsForViews has attached the tabs.
        tabLayout.setSelectedTabIndicatorColor(getContext().getColor(R.color.white));
        vpContent.setPageListener(new MViewPager.TitleListener() {
            @Override
            public void onTitleSelected(int index, @NonNull String title) {
                switch (title) {
                    case "今日":

                        break;
                    case "昨日":

                        break;
                    case "本周":

                        break;
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_rank_list;
    }


    /**
     * Date-type codes passed to RankPageView. It tests "0" and "2" explicitly and treats any other
     * value, including "1", as the weekly case.
     */
    public static final String TYPE_YESTERDAY = "2";//昨日
    public static final String TYPE_TODAY = "0";//本日
    public static final String TYPE_WEEK = "1";//本周
}
