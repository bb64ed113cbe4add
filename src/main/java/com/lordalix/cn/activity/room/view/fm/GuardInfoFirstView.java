/*
 * Guard information panel: a top view bound to rank data and a seat user, plus a tab pager holding
 * one SubGuardPrivilegeView page per guard item. Each bindGuardInfo call rebuilds all pages and
 * picks the tab to show. It reuses the tab that was open before if this is a rebind, and otherwise
 * picks the tab whose guard type matches the member's or the current guard id. updateUpMicStatus
 * and setPrivilegeActionListener act only on the pages that exist now, so they only log if called
 * before the first bind or after release. release forgets the remembered tab, drops the pages and
 * destroys the pager.
 */
package com.lordalix.cn.activity.room.view.fm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.callback.Releasable;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

import java.util.ArrayList;
import java.util.List;

public class GuardInfoFirstView extends BaseView implements Releasable {
    /**
     * Stays 0, the first tab, when no guard item's type matches.
     */
    private int defaultPageIndex;
    /**
     * -1 means no tab is remembered, so the default tab is used.
     */
    private int lastPageIndex = -1;
    private List<View> pageViews;
    private SubGuardInfoTopView topView;
    private MTabPagerView tabPager;

    public GuardInfoFirstView(@NonNull Context context) {
        this(context, null);
    }

    public void updateUpMicStatus() {
        List<View> list = this.pageViews;
        if (list != null) {
            for (View view : list) {
                if (view instanceof SubGuardPrivilegeView) {
                    ((SubGuardPrivilegeView) view).refreshUpMicButton();
                }
            }
            return;
        }
        Logger.logFile("BaseView", "updateUpMicStatus: viewList null");
    }

    public void bindGuardInfo(GuardInfo guardInfo, JoinRoomInfoModel.SeatUser seatUser, @Nullable JoinRoomInfoModel.SeatUser currentGuardMember, RoomHomeController roomHomeController) {
        int currentGuardId = guardInfo.getCurrentGuardId();
        GuardInfo.RankInfo rankInfo = guardInfo.getRankInfo();
        List guardList = guardInfo.getGuardList();
        int memberGuardTypeId = 0;
        // On the first bind the list is created. On later binds the open tab is remembered before
        // the old pages are discarded.
        if (this.pageViews == null) {
            this.pageViews = new ArrayList();
        } else {
            this.lastPageIndex = this.tabPager.getCurrentItem();
            this.pageViews.clear();
        }
        this.defaultPageIndex = 0;
        // A nonzero guard type on currentGuardMember takes priority over currentGuardId when choosing the
        // default page.
        if (currentGuardMember != null) {
            memberGuardTypeId = currentGuardMember.getGuardTypeId();
        }
        int index = 0;
        // When several items share the matching type id, the last one wins. Example: member type
        // 0, currentGuardId 3, item types [1, 3, 5] gives default tab 1.
        while (index < guardList.size()) {
            GuardInfo.GuardItem guardItem = (GuardInfo.GuardItem) guardList.get(index);
            if (memberGuardTypeId != 0) {
                if (memberGuardTypeId == guardItem.getTypeId()) {
                    this.defaultPageIndex = index;
                }
            } else if (currentGuardId == guardItem.getTypeId()) {
                this.defaultPageIndex = index;
            }
            // Every page receives the same guardInfo, seat user, guard member and controller; only
            // the guard item differs.
            this.pageViews.add(new SubGuardPrivilegeView(getContext(), guardItem, guardInfo, seatUser, currentGuardMember, roomHomeController));
            index++;
        }
        this.topView.bindGuardInfo(rankInfo, seatUser);
        this.tabPager.resetTabBackground();
        this.tabPager.setPagerScrollable(false);
        this.tabPager.setPageViewsWithFlags(false, false, this.pageViews);
        this.tabPager.setTabScaleStyle(R.color.selector_tab_select_room_right_font_color);
        this.tabPager.setIndicatorColor(Color.parseColor("#cda3f6"));
        MTabPagerView mTabPagerView = this.tabPager;
        int rememberedIndex = this.lastPageIndex;
        // A remembered tab takes priority over the computed default, so switching tabs survives a
        // rebind.
        mTabPagerView.setCurrentPageAnimated(rememberedIndex == -1 ? this.defaultPageIndex : rememberedIndex, false);
    }

    @Override
    public void release() {
        // Resetting the index makes the next bind after release open the default tab again.
        this.lastPageIndex = -1;
        List<View> list = this.pageViews;
        if (list != null) {
            list.clear();
            this.pageViews = null;
        }
        this.tabPager.destroy();
    }

    /**
     * Only pages that exist now get the listener. Pages built by a later bindGuardInfo start
     * without it, so this must be called again after each bind.
     */
    public void setPrivilegeActionListener(SubGuardPrivilegeView.PrivilegeActionListener privilegeActionListener) {
        List<View> list = this.pageViews;
        if (list != null) {
            for (View view : list) {
                if (view instanceof SubGuardPrivilegeView) {
                    ((SubGuardPrivilegeView) view).setActionListener(privilegeActionListener);
                }
            }
            return;
        }
        Logger.logFile("BaseView", "setPrivilegeActionListener: viewList null");
    }

    public void setTopRankClickListener(View.OnClickListener onClickListener) {
        this.topView.setOnClickListener(onClickListener);
    }

    public GuardInfoFirstView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // A clickable root consumes touches, so taps on empty parts of the panel do not reach
        // views behind it.
        setClickable(true);
        this.topView = (SubGuardInfoTopView) findViewById(R.id.guard_top_view);
        this.tabPager = (MTabPagerView) findViewById(R.id.m_tab_pager_view);
    }

    @Override // com.ixrivex.common_data.view.BaseView
    public int getLayoutId() {
        return R.layout.view_guard_info_first;
    }
}
