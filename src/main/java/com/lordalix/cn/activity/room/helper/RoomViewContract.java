/*
 * Methods a room view offers its helpers: the current room info, tab, enabled and title state,
 * switch changes, refresh, load-more and error events, and PK invite messages keyed by an action
 * string.
 */
package com.lordalix.cn.activity.room.helper;

import android.widget.CompoundButton;

import com.lordalix.cn.pk.bean.PkInviteSearch;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

public interface RoomViewContract {
    public void showApplyTab();
    public JoinRoomInfoModel.HomeInfo getRoomInfo();
    public void clearOutsidePkInvite();
    public boolean isEnabled();
    public String getTitle();
    public void onSwitchChanged(CompoundButton buttonView, boolean isChecked);
    public void onRefresh();
    public void onLoadMore();
    public void onError();
    public void onMessage(String action, PkInviteSearch bean);


}
