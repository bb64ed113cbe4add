/*
 * Shows a bottom dialog at 60 percent of the height. Its top bar's right action opens a rules web
 * page titled for the sky box, and its confirm button is bound to onButtonClick. A
 * RoomHomeController can be supplied through setRewardConfig before the button is pressed;
 * onButtonClick is the only place that reads it.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.nav.RouterManager;

public class SkyFallBoxDialog  extends BaseDialogFragment
{

    private RoomHomeController rewardConfig;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_sky_fall_box;
    }

    private void onButtonClick(View view) {
        if (rewardConfig == null) {
        }
    }

    @Override
    public float getHeightRatio() {
        return 0.6f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    /**
     * Stored for onButtonClick and may be left null.
     */
    public void setRewardConfig(RoomHomeController rewardConfig) {
        this.rewardConfig = rewardConfig;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CommonButton bntConfirm = view.findViewById(R.id.common_button_action);

        TextView tvResidualCount = view.findViewById(R.id.tv_residual_count);

        TopbarView topbarView = view.findViewById(R.id.top_bar_sky_box);

        // EmptyTopbarListener lets this code override only the right-click action and leave the
        // other top bar events alone.
        topbarView.setListener(new TopbarView.EmptyTopbarListener() {
            @Override
            public void onRightClick() {
                RouterManager.openWebLink(getContext(), "http://front.app.example/#/agreement?type=1203","天降宝盒规则",true);
            }
        });

        // The method reference routes every confirm tap to onButtonClick.
        bntConfirm.setOnClickListener(this::onButtonClick);
    }
}
