/*
 * Shows a bottom menu with two PK choices; a tap on either button calls the matching
 * caller-supplied listener and then closes the menu. Whether the red dot shows is read from a flag
 * once, when the view is created.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.R;

public class BottomPkMenuDialog extends BaseDialogFragment {

    private CommonButton rbInsidePk;
    private CommonButton rbRoomPk;

    /**
     * Read only in onViewCreated, so it must be set before the dialog is shown; later calls do not
     * change a view that is already on screen.
     */
    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    private boolean showRedDot;
    private ImageView ivRedTab;

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        rbInsidePk = (CommonButton)contentView.findViewById(R.id.common_button_inside);
        rbRoomPk = (CommonButton)contentView.findViewById(R.id.common_button_room);
        ivRedTab = (ImageView)contentView.findViewById(R.id.iv_tab_red);

        View.OnClickListener bottomPkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the inside button, in practice the room button, goes to the
                // room listener.
                if (v == rbInsidePk) {
                    if (insideClickListener != null) {
                        insideClickListener.onClick(v);
                    }
                }
                else {
                    if (roomClickListener != null) {
                        roomClickListener.onClick(v);
                    }
                }
                // The menu closes even when no listener is set for the tapped button.
                dismissAllowingStateLoss();
            }
        };

        rbInsidePk.setOnClickListener(bottomPkClickListener);
        rbRoomPk.setOnClickListener(bottomPkClickListener);

        ivRedTab.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener insideClickListener;
    private View.OnClickListener roomClickListener;

    /**
     * The listeners are read when a tap happens, so they may be set before or after the view is
     * created; either one may be null.
     */
    public void setClickListeners(View.OnClickListener inside, View.OnClickListener room) {
        insideClickListener = inside;
        roomClickListener = room;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_bottom_pk_menu;
    }
}
