/*
 * Idle panel whose layout and content depend on mode: mode 0 has a song button that opens the song
 * chooser dialog in a RoomActivity and is hidden elsewhere, while any other mode shows the room's
 * name. shouldInitView returns false and initView runs in the constructor after mode is set,
 * because getLayoutId reads mode. setupViews binds the views and can be called again to refresh
 * them.
 */
package com.lordalix.cn.activity.room.main.sub.ksong;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.dialog.ksong.KSongChooseDialog;
import com.lordalix.cn.activity.room.helper.RoomHomeController;

public class RoomKsSubNoneView extends BaseView {
    private int mode;
    private final RoomHomeController roomHolder;

    public RoomKsSubNoneView(@NonNull Context context, RoomHomeController roomHolder, int mode) {
        super(context);

        this.roomHolder = roomHolder;
        this.mode = mode;
        initView(context);

        setupViews();
    }

    /**
     * Does nothing without a controller; otherwise opens a new chooser dialog on every click.
     */
    private void onSongButtonClick(View view) {
        if (roomHolder == null) return;

        new KSongChooseDialog().show(getFragmentManager(), "ksong_choose");
    }

    @Override
    protected boolean shouldInitView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        int resId;

        if (mode == 0) {
            resId = R.layout.view_room_ksong_flow_sub_none;
        } else {
            resId = R.layout.view_room_ksong_flow_sub_none_1;
        }

        return resId;
    }

    /**
     * Safe to call again; the listener is replaced each time, and the title is read again from the
     * current home info.
     */
    public void setupViews() {
        if (mode == 0) {
            View button = findView(R.id.common_button_song);
            if (getContext() instanceof RoomActivity) {
                button.setOnClickListener(view -> onSongButtonClick(view));
            } else {
                button.setOnClickListener(null);
                button.setVisibility(INVISIBLE);
            }
        } else {
            TextView roomTitleView = (TextView) findView(R.id.tv_room_title);
            roomTitleView.setText(roomHolder.getHomeInfo().getHomeName());
        }
    }
}
