package com.lordalix.cn.activity.room.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final String targetUserId;

    final SignMicUpRunnable owner;

    DismissClickListener(SignMicUpRunnable owner, String targetUserId) {
        this.owner = owner;
        this.targetUserId = targetUserId;
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss closes the dialog even after the host's state is saved. The PK
        // title is then set to the target user.
        owner.roomMidView.pkDialog.dismissAllowingStateLoss();
        owner.roomMidView.roomMidController.setPkTitle(targetUserId);
    }
}
