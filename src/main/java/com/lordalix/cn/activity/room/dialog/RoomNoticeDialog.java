/*
 * Shows a room notice passed in through setContent, in a scroll view capped at a third of the
 * screen height. The dialog is 60% of the screen width and wraps its height. Both the button and
 * empty content dismiss it.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.view.scroll.MScrollView;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

/**
 * 房间公告
 */
public class RoomNoticeDialog extends BaseDialogFragment {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected int computeHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView contentView = view.findViewById(R.id.tv_content);
        MScrollView scrollView = view.findViewById(R.id.sv_content);
        View button = view.findViewById(R.id.common_button);
        // Dismissal is only requested here. The method goes on to set up the views either way.
        if (isEmptyString(content)) {
            dismissAllowingStateLoss();
        }

        // Example: with a 1920 px screen height, the notice scrolls once its text is taller than
        // 640 px.
        scrollView.setMaxHeight(AppUtils.getScreenHeightApp() / 3);
        // A 10dp fading edge at the top and bottom hints that more text can be scrolled.
        scrollView.setEdgeFadingVertical(AppUtils.dp2px(10));

        contentView.setText(content);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public float getWidthRatio() {
        // The dialog takes 60% of the screen width.
        return 0.6f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_notice;
    }
}
