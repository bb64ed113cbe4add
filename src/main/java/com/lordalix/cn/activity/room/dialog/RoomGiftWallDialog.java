/*
 * Shows one user's gift wall in a bottom dialog at 60 percent of the height. Each time the view is
 * created, the id set through setUserId is passed to a new GiftWallFragment, which is placed in
 * the content container. The close icon dismisses the dialog.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.FragmentExt;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.user.fragment.GiftWallFragment;

public class RoomGiftWallDialog extends BaseDialogFragment {

    private ImageView closeButton;

    private int userId;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_room_gift_wall;
    }

    @Override
    public float getHeightRatio() {
        return 0.6f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Uses the child fragment manager, so the gift wall fragment's lifecycle follows this dialog.
     */
    private void showFragment(Fragment fragment) {
        FragmentExt.addFragment(getChildFragmentManager(), R.id.fl_content, fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // A new fragment instance is created on every view creation, carrying the current userId.
        showFragment(GiftWallFragment.newInstance(userId));
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);

        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Must be called before the view is created; otherwise the default 0 is passed to the
     * fragment.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
