/*
 * Click handler that opens the web page URL held by a GoddessData item, launching it through
 * RouterManager.openWebLink with the mid view's context, an empty third argument and false.
 */
package com.lordalix.cn.activity.room.main;

import android.view.View;

import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.room.model.GoddessHolder;

class H5ClickListener implements View.OnClickListener{
    final RoomMidView roomMidView;
    final GoddessHolder.GoddessData goddessBean;

    H5ClickListener(RoomMidView roomMidView, GoddessHolder.GoddessData goddessBean) {
        this.roomMidView = roomMidView;
        this.goddessBean = goddessBean;
    }

    @Override
    public void onClick(View v) {
        RouterManager.openWebLink(
                roomMidView.getContext(),
                goddessBean.getH5Url(),
                "",
                false);
    }
}
