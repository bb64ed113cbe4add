/*
 * Shows a room's blacklist in a bottom dialog at 70% of the screen height. The caller stores the
 * list's parameters with setBlackListParams before the view is created. createCustomView builds
 * the RoomUserBlackListView, and onViewCreated hands that view the stored Payload.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.chat.Payload;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.RoomUserBlackListView;

public class RoomBlackListDialog extends BaseDialogFragment {


    private Payload blackListParams;

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        return 0.7f;
    }

    @Override
    protected View createCustomView() {
        // The view gets the bottom-menu background and fills the dialog. onViewCreated depends on
        // this being the root view it receives.
        RoomUserBlackListView blackListView = new RoomUserBlackListView(getContext());
        blackListView.setBackgroundResource(R.drawable.shape_dialog_bottom_menu);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        blackListView.setLayoutParams(layoutParams);

        return blackListView;
    }

    /**
     * This must be called before the dialog's view is created. Otherwise blackListParams is still
     * null when onViewCreated passes it to onValue.
     */
    public void setBlackListParams(String roomChatID, int roomID, boolean chat) {
        blackListParams = Payload.ofTagCodeFlag(roomChatID,roomID,chat);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast holds only while createCustomView returns a RoomUserBlackListView as the
        // dialog's root view.
        RoomUserBlackListView blackListView = (RoomUserBlackListView) view;
        blackListView.onValue(blackListParams);
    }
}
