/*
 * Bottom dialog showing a RoomRankMainView whose tabs are built from a rank id, with a cancel
 * image that closes it. setRankId must be called before the view is created, because onViewCreated
 * reads rankId once and passes it to setupTabs; if it was never set, null is passed.
 */
package com.lordalix.cn.activity.room.dialog.rankdialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.rank.RoomRankMainView;

public class RoomRankDialog extends BaseDialogFragment {
    private ImageView cancelView;
    private RoomRankMainView rankMainView;
    private String rankId;

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelView = view.findViewById(R.id.dialog_cancel);
        rankMainView = view.findViewById(R.id.rank_main_view);
        rankMainView.setupTabs(rankId);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses plain dismiss rather than the dismissAllowingStateLoss used by the other
                // dialogs here.
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_rank;
    }

    @Override
    public float getHeightRatio() {
        return 0.85f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
