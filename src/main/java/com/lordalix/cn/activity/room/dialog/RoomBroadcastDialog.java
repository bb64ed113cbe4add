/*
 * Hosts a broadcast hall view in a bottom dialog at 80 percent of the height and reuses one
 * inflated view tree when the dialog view is rebuilt. onCreateView inflates once and detaches the
 * cached tree from any old parent. onViewCreated finds and configures the hall only the first
 * time; after that it only re-registers the hall's listener, which onDestroyView unregisters. The
 * home id has to be set through setHomeId2 before the first onViewCreated, because only then is it
 * passed to the hall.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.broadcast.BroadcastHallView;

public class RoomBroadcastDialog extends BaseDialogFragment {

    /**
     * Survives onDestroyView, so the hall keeps its state when the view is recreated.
     */
    private View cachedView;

    private String homeId = "";
    private BroadcastHallView hallView;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_room_broadcast;
    }

    @Override
    public float getHeightRatio() {
        return 0.80f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Does nothing until the first onViewCreated has found the hall view.
     */
    public void refreshHall() {
        if (hallView != null) {
            hallView.refreshChildViews();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached tree.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState);
        }
        // A view still attached to its previous container can't be added to a new parent, so it is
        // detached first.
        if (cachedView != null) {
            ViewParent parent = cachedView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(cachedView);
            }
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hallView != null) {
            hallView.unregisterListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hallView != null) {
            hallView.onResume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a rebuilt view the hall is already configured, so only the listener removed in
        // onDestroyView is restored.
        if (hallView != null) {
            hallView.registerListener();
            return;
        }
        hallView = view.findViewById(R.id.broadcast_hall);
        hallView.setHomeId(homeId);
        hallView.setOnBackClick(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Affects the hall only if called before the first onViewCreated.
     */
    public void setHomeId2(String homeId) {
        this.homeId = homeId;
    }
}
