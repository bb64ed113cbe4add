/*
 * Builds a three-tab PK leaderboard for day, week and month, with each tab a PkRankListView
 * sharing the same mode and room id. setOptions must be called before loadData, because setupTabs
 * reads showBackButton, inside and roomId when it creates the tabs. The back flag switches between
 * two tab bar styles. One style has a back arrow whose clicks are forwarded to the listener from
 * setBackClickListener. The other has a top line and padded selector tabs.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.tabpager.MTabPagerView2;
import com.lordalix.cn.R;

import java.util.ArrayList;
import java.util.List;

public class PkRankView extends MPagerSub1View {

    @BindView(R.id.m_tab_pager_view)
    MTabPagerView2 mTabPagerView;
    private boolean showBackButton;
    private boolean inside; //房间外，房间内
    private String roomId; //房间id
    private View.OnClickListener backClickListener;


    @Override
    public int getLayoutId() {

        return R.layout.view_mtab_view_pager_2;
    }

    public PkRankView(@NonNull Context context) {
        super(context, "PK榜");
    }

    private void setupTabs() {

        List<View> tabs = new ArrayList<>();
        // Rank type codes "1", "2" and "3" pair with the titles 日榜, 周榜 and 月榜; each loadData call
        // creates new tab views.
        tabs.add(new PkRankListView(getContext(), "日榜", "1", inside, roomId));
        tabs.add(new PkRankListView(getContext(), "周榜", "2", inside, roomId));
        tabs.add(new PkRankListView(getContext(), "月榜", "3", inside, roomId));
        mTabPagerView.setPageViewListVisible(false, tabs);
        mTabPagerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTabPagerView.setTabLayoutLayout(0, 0.6f, false);
        if (showBackButton) {
            mTabPagerView.addLeftTopBarItem(R.mipmap.ic_arrow_back_black, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the tabs are
                    // built; without one, the arrow does nothing.
                    if (backClickListener != null)
                        backClickListener.onClick(v);
                }
            });
            mTabPagerView.applyTextTabStyleSimple(3, true,
                    R.color.main_color,
                    R.color.selector_tab_select_font_black_gray_color_2, 0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0);
        } else {
            mTabPagerView.setTopLineVisible(true, 0.9f);
            int padding_h = getResources().getDimensionPixelSize(R.dimen.common_padding);
            // Vertical padding is half the horizontal padding with integer division, so 24 px
            // gives 12 px and 25 px also gives 12.
            int padding_v = padding_h / 2;
            mTabPagerView.applyTextTabStyleSimple(3, false,
                    0,
                    R.color.selector_tab_select_font_color,
                    R.drawable.selector_select_tab, ViewGroup.LayoutParams.WRAP_CONTENT,
                    padding_h, padding_v,
                    AppUtils.dp2px(8), 0);

        }


        mTabPagerView.getViewParent().setBackground(getResources().getDrawable(R.drawable.shape_dialog_round_rect_top));


    }

    @Override
    public void loadData() {
        setupTabs();
    }

    public void setOptions(boolean showBackButton, boolean inside, String roomId) {
        this.showBackButton = showBackButton;
        this.inside = inside;
        this.roomId = roomId;
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
}
