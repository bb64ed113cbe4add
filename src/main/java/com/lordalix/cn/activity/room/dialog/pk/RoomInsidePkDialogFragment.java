/*
 * A bottom dialog at 0.75 of the height for PK inside a room, built from a main view and a sub
 * view that the binding class assigns from the layout. onViewCreated gives the main view the
 * session id and three callbacks. Two of them switch the sub view between records and rank, and
 * the third forwards a submitted number to the listener set through setInsidePkListener. setPkIds
 * must be called before the view is created.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.pk.PkSubView;
import com.lordalix.cn.activity.room.view.pk.inside.InsidePkMainView;

public class RoomInsidePkDialogFragment extends BaseDialogFragment {
    public static final String TAG = "RoomInsidePkDialogFragment";
    @BindView(R.id.inside_pk_main_view)
    InsidePkMainView insidePkMainView;

    @BindView(R.id.inside_pk_sub_view)
    PkSubView pkSubView;
    private String roomId;
    private String pkSessionId;
    private InsidePkMainView.OnSubmitListener insidePkListener;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_inside_pk;
    }

    @Override

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    private void onFirstAction(View view){
        pkSubView.showRecords();
    }

    /**
     * Drops the number silently when no listener is set.
     */
    private void notifyListener(String number){
        if (insidePkListener != null){
            insidePkListener.onSubmit(number);
        }
    }

    private void onSecondAction(View view){
        pkSubView.showRank();
    }



    @Override
    public float getHeightRatio() {
        return 0.75f;
    }

    /**
     * With no sub view the press counts as handled and true is returned. A visible sub view is
     * released and true is returned; a sub view in any other visibility state returns false.
     */
    @Override
    public boolean onBackPressedDialog(@NonNull DialogInterface dialog) {
        if (pkSubView != null){
            if (pkSubView.getVisibility() == View.VISIBLE){
                pkSubView.release();
            }else{
                return false;
            }
        }
        return true;
    }

    public void setPkIds(String pkSessionId, String roomId) {
        this.pkSessionId = pkSessionId;
        this.roomId = roomId;
    }

    /**
     * insidePkMainView is null until the view is bound, so this may only be called after the view
     * is created.
     */
    public void setMainViewEnabled(boolean enable){
        insidePkMainView.setOpenPkEnabled(enable);
    }

    public void setInsidePkListener(InsidePkMainView.OnSubmitListener insidePkListener) {
        this.insidePkListener = insidePkListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreateDialog builds the dialog.
        setPicker(true);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A null window makes this line throw. The exception is only logged, and the dialog is
        // returned without the flag.
        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }catch (Exception e){
            Logger.logWarn(TAG, "onCreateDialog: ", e);
        }
        return dialog;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // roomId and pkSessionId come from setPkIds; if it was not called, both are null here.
        pkSubView.setRoomId(roomId);
        insidePkMainView.setPunishData(pkSessionId, this::onFirstAction, this::onSecondAction, this::notifyListener);
        setKeyListener();
    }
}
