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
        // State-loss dismissal avoids an exception when the click lands after state was saved; the
        // dialog closes before the confirm runs.
        listener.roomMidView.confirmDialog.dismissAllowingStateLoss();
        listener.roomMidView.roomController.onDialogConfirm(targetId);
    }
}
