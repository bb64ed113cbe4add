/*
 * Abstract base for room screens that stores a room type id and adjusts the padding of a top bar
 * supplied by the subclass. applyStatusHeight sets that bar's top padding to the status bar
 * height. setTopPadding adds an extra amount to whatever top padding the bar already has. A null
 * top bar is logged and left alone by both.
 */
package com.lordalix.cn.activity.room.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.luck.picture.lib.tools.ScreenUtils;

public abstract class RoomBaseView extends BaseView  {


    public RoomBaseView(@NonNull Context context) {
        this(context, null);
    }

    public RoomBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }
    public int getRoomTypeId() {
        return roomTypeId;
    }

    public abstract View getTopBarView();

    private int roomTypeId;

    protected void applyStatusHeight() {
        setStatusHeight(getTopBarView());
    }

    public void setRoomTypeId(int roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    protected void setStatusHeight(View topBar) {
        // No top bar means nothing to pad; the case is logged and the method returns.
        if (topBar == null) {
            Logger.logFile("BaseView", "setStatusHeight: topBar == null");
            return;
        }
        try {
            int top = ScreenUtils.getStatusBarHeight(topBar.getContext());
            // A status bar height of 0 falls back to the current top padding, so the setPadding
            // call below leaves the bar unchanged.
            if (top == 0) {
                top = topBar.getPaddingTop();
            }
            // This replaces the top padding rather than adding to it; for example, an existing 10
            // with a 24 px status bar becomes 24.
            topBar.setPadding(topBar.getPaddingLeft(), top,
                    topBar.getPaddingRight(), topBar.getPaddingBottom());
        } catch (Exception e) {
            Logger.logWarn("BaseView", "setStatusHeight: ", e);
        }
    }

    public void setTopPadding(int topPadding) {
        // Zero is an early return, so the top bar is not even looked up.
        if (topPadding == 0) {
            return;
        }
        View topBarView = getTopBarView();
        if (topBarView != null) {
            // This adds to the current padding, so calls accumulate; for example, 24 plus 12 gives
            // 36, and a second call gives 48.
            topBarView.setPadding(topBarView.getPaddingLeft(), topBarView.getPaddingTop() + topPadding,
                    topBarView.getPaddingRight(), topBarView.getPaddingBottom());
        } else {
            Logger.logDebugTag("BaseView", "setTopPadding: topBarView == null");
        }
    }
}
