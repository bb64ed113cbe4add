/*
 * Operations a room screen's top bar offers its callers, from latency and charm text to icons, the
 * rank flipper, the collect button and flow-row visibility. getMeasuredHeight and setId match View
 * methods, so an implementing View such as RoomMidTopBarNewView satisfies them without declaring
 * them.
 */
package com.lordalix.cn.activity.room.main.top;

import android.view.View;

import androidx.annotation.DrawableRes;

import com.lordalix.cn.room.model.HomeRankInfo;
import com.lordalix.cn.model.rank.RankItem;

import java.util.List;

public interface RoomTopBarApi {
    void setLatencyText(String v);
    void addTopBarIcon(@DrawableRes int resId, View.OnClickListener v);
    void setRoomSeatCount(int v);
    int getMeasuredHeight();
    void postLayoutRefresh(boolean v);
    void applyTemplateStyle();
    void resetState();
    void setOrderCount(int v);
    void refreshHoursRank(HomeRankInfo v);
    void setCharmInfo(String v);
    void updateRankList(List<RankItem.UserInfo> v);
    void addRankButton();
    void updateTitle();
    void setFlowLayoutVis(boolean v);
    void setCollectVisible(boolean v);
    void setId(int v);
    void setPlaceViewGameStatus(int v);
    View getView();
}
