package com.lordalix.cn.activity.room.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final RoomMidListener listener;
    final String targetId;

    DismissClickListener(RoomMidListener listener, String targetId) {
        this.listener = listener;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View view) {
        // dismissAllowingStateLoss closes the dialog even after the host's state is saved. The PK
        // title is then set to the target.
        listener.roomMidView.insidePkDialog.dismissAllowingStateLoss();
        listener.roomMidView.roomMidController.setPkTitle(targetId);
    }
}
