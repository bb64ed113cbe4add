/*
 * Shows a bottom-anchored menu of picture, video and red-packet options that each notify a
 * listener and then close the menu. The red-packet row is shown or hidden from a server setting
 * fetched when the view is created. setListener must be called before any row is clicked, as the
 * click handlers call the listener without checking for null.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;

public class MoreOptionsDialog extends BaseDialogFragment {

    private OnMoreOptionListener listener;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_mess_genduo;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setListener(OnMoreOptionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout picLayout = view.findViewById(R.id.ll_pic);
        LinearLayout videoLayout = view.findViewById(R.id.ll_video);
        LinearLayout redPacketLayout = view.findViewById(R.id.ll_red_packet);

        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row passes an empty string as its option and then dismisses the dialog.
                listener.onPicSelected("");
                dismiss();
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoSelected("");
                dismiss();
            }
        });

        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRedPacketSelected("");
                dismiss();
            }
        });

        // 检查是否需要隐藏红包布局
        RequestKt.request(ApiFactory.getApiService().getGoldSetShow(), it -> {
            Boolean showRed = it.getBoolean("show");
            // A missing or false "show" value hides the row; only an explicit true shows it.
            redPacketLayout.setVisibility(showRed != null && showRed ? View.VISIBLE : View.GONE);
            // The callback has to return a value, so it returns null once the visibility is set.
            return null;
        });
    }

    public interface OnMoreOptionListener {
        void onPicSelected(String option);

        void onOptionSelected(String option);

        void onRedPacketSelected(String option);

        void onVideoSelected(String option);
    }

}
