/*
 * A bottom dialog at 0.75 of the height that hosts the cross-room PK request view and acts as its
 * RoomViewContract listener. The caller supplies the target room id, the room's config and a
 * RoomMidPresenter through setPkArgs before the view is created. Callbacks from the request view
 * become presenter calls, and presenter results refresh the request view. refreshPkState joins the
 * two by choosing the tab from the room's outside-invite flag and updating the mic switch. A back
 * press closes overlays in the container before the dialog itself.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.pk.bean.PkInviteSearch;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomViewContract;
import com.lordalix.cn.activity.room.helper.RoomView;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.activity.room.view.pk.outside.AccuratePkView;
import com.lordalix.cn.activity.room.view.pk.outside.RoomPkRequestView;
import io.reactivex.functions.Consumer;

public class RoomPkDialogFragment extends BaseDialogFragment implements RoomViewContract {

    public static final String TAG = "room_pk_dialog";

    private String pkRoomId;
    /**
     * Room config, read in initRequestView for the random-PK switch and returned by getRoomInfo.
     */
    private JoinRoomInfoModel.HomeInfo pkConfig;
    private RoomMidPresenter pkManager;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.pk_request_view)
    RoomPkRequestView roomPkRequestView;

    /**
     * The same layout view as flContainer, looked up again and given to the request view as its
     * container; a back press empties it.
     */
    private ViewGroup containerView;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_pk;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        return 0.75f;
    }

    private void initRequestView(@NonNull View view) {
        containerView = view.findViewById(R.id.fl_container);
        roomPkRequestView.setContainer(containerView, getChildFragmentManager());
        roomPkRequestView.setRoomPkListener(this);
        // pkConfig must be set through setPkArgs before this point, or this line throws.
        roomPkRequestView.setSwitchStatus(pkConfig.isAllowRandomPk());
    }

    private void updateSoundSwitch(){
        try {
            JoinRoomInfoModel.HomeInfo config = pkManager.getHomeInfo();
            // The mic switch is on when the user is seated or expanded, and the share channel flag
            // is passed as the second value. Any exception, such as one from a null presenter or
            // config, is logged and the switch is left unchanged.
            roomPkRequestView.setMicSwitch(pkManager.isSeated() || pkManager.isExpanded(), config.isShareChannelEnable());
        }catch (Exception e){
            Logger.logWithException(TAG, "updateSoundSwitch: ", e);
        }
    }




    @Override
    public void showApplyTab() {
        roomPkRequestView.selectApplyTabInstant();
    }


    @Override
    public JoinRoomInfoModel.HomeInfo getRoomInfo() {
        return pkConfig;
    }

    @Override
    public void clearOutsidePkInvite() {
        // Clears the invite in the room data and lets the room view update its invite display if
        // one exists. It then reruns refreshPkState so the tab follows the new flag.
        pkManager.getRoomData().resetOutsidePkInvite();
        RoomView baseView = pkManager.getRoomView();
        if (baseView != null){
            baseView.notifyOutsidePkInvite();
        }
        refreshPkState();
    }

    @Override
    public boolean isEnabled() {
        try {
            // Reports whether the room data holds an outside PK invite. If the presenter or its
            // data is missing, the exception is logged and false is returned.
            return pkManager.getRoomData().hasOutsidePkInvite();
        }catch (Exception e){
            Logger.logWithException(TAG, "hasRedDot: ", e);
        }
        return false;
    }

    @Override
    public String getTitle() {
        return pkRoomId;
    }

    @Override
    public void onSwitchChanged(CompoundButton buttonView, boolean open) {
        if (pkManager != null) {
            pkManager.onSwitchChanged(buttonView, open);
        }
    }

    @Override
    public void onRefresh() {
        // Requests a random PK invite. When the presenter calls the consumer back, the request
        // view reloads its contest status.
        pkManager.getPkProgress().randomPkInvite(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                roomPkRequestView.getContestStatus();
            }
        });
    }

    @Override
    public void onLoadMore() {
        AccuratePkView view = roomPkRequestView.getAccuratePkView();
        if (view != null) {
            view.showAccurateView();
        }
    }

    @Override
    public void onError() {
        AccuratePkView view = roomPkRequestView.getAccuratePkView();
        if (view != null) {
            view.showPkView();
        }
    }

    @Override
    public void onMessage(String msg, PkInviteSearch search) {
        // Invites the room of the search item by its home id. When the presenter calls back, the
        // item is set to its waiting state and the accurate list is redrawn.
        pkManager.getPkProgress().invitePk(search.getHomeId(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                search.setSearchWaitState();
                roomPkRequestView.refreshAccuratePk();
            }
        });
    }

    @Override
    public boolean onBackPressedDialog(@NonNull DialogInterface dialog) {
        // A back press first removes every overlay in the container and returns true. It returns
        // false only when the container is empty or missing.
        if (containerView != null) {
            int childCount = containerView.getChildCount();
            if (childCount > 0) {
                containerView.removeAllViews();
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before the view is created, because initRequestView and refreshPkState read these
     * fields.
     */
    public void setPkArgs(String thatPkRoomId, JoinRoomInfoModel.HomeInfo config, RoomMidPresenter manager) {
        pkRoomId = thatPkRoomId;
        pkConfig = config;
        pkManager = manager;
    }

    public void resetPkRequestView() {
        roomPkRequestView.selectApplyTabSmooth();
    }

    public void setAllowRandomPk(boolean allow) {
        roomPkRequestView.setSwitchStatus(allow);
    }

    public void refreshPkState(){
        if (pkManager != null) {
            // Either way the apply tab ends up selected. With a pending invite it is selected
            // smoothly and the current tab is refreshed; without one it is selected instantly.
            // Nothing happens while the presenter is null.
            boolean invite = pkManager.getRoomData().hasOutsidePkInvite();
            if (invite) {
                resetPkRequestView();
                if (roomPkRequestView != null) {
                    roomPkRequestView.refreshCurrentTab();
                }
            } else {
                showApplyTab();
            }
            updateSoundSwitch();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRequestView(view);
        refreshPkState();
        setKeyListener();
    }

    public void setRandomPkEnabled(boolean enabled) {
        roomPkRequestView.setRandomPkStatus(enabled);
        // Enabling shows the normal PK view through onError, disabling shows the accurate view
        // through onLoadMore, and the mic switch is updated afterwards.
        if (enabled) {
            onError();
        } else {
            onLoadMore();
        }
        updateSoundSwitch();
    }

    public void onPkSessionChanged(String pkSessionId) {
    }
}
