/*
 * Shows the outcome of a PK round in a dialog that dims the screen and ignores outside touches.
 * Callers fill the display values through setResultData before the view is created, because
 * onViewCreated reads them once to fill the embedded OutPKResultView. The result view reports the
 * user's choice through a PkRequestCallback, and every choice dismisses the dialog. Accept first
 * sends a new PK invite to targetUid through the controller, and reject first hides the
 * controller's notice. With the no-arg constructor, targetUid and pkPresenter stay null, so accept
 * and reject only dismiss.
 */
package com.lordalix.cn.activity.room.dialog.pk.result;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.view.pk.outside.OutPKResultView;
import com.lordalix.cn.activity.room.view.pk.outside.PkRequestCallback;

public class PkResultDialog extends BaseDialogFragment {

    /**
     * Display values read only in onViewCreated; until setResultData runs they hold null, 0 and
     * false.
     */
    private String selfName ,opponentName , avatarUrl,title ;
    private int score ;
    private boolean won  ;
    private boolean isDraw  ;
    private JSONArray rankList;

    private PkRequestCallback resultListener ;
    private String targetUid;
    /**
     * Accept needs both a non-empty targetUid and this controller to send an invite; reject needs
     * only the controller.
     */
    private RoomHomeController pkPresenter;

    public PkResultDialog() {
        super();
    }

    public PkResultDialog(String targetUid, RoomHomeController pkPresenter) {
        this.targetUid = targetUid;
        this.pkPresenter = pkPresenter;

    }

    public void setResultListener(PkRequestCallback resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Only stores the values. It must run before onViewCreated, because later changes are not
     * pushed to the already-filled result view.
     */
    public void setResultData( boolean won ,boolean isDraw ,String self, String opponent,
                         String avatarUrl,String title,int score,
                         JSONArray rankList
                        ) {

        this.won = won ;
        this.isDraw = isDraw;
        this.selfName = self ;
        this.opponentName = opponent;
        this.avatarUrl= avatarUrl ;
        this.title  = title ;
        this.score = score ;
        this.rankList = rankList;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_pk_result;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public float getDimAmount() {
        return 0.4f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OutPKResultView pkResultDialog = view.findViewById(R.id.pk_result_view);
        pkResultDialog.setMvpInfo( title,avatarUrl);
        // The last reward argument is always an empty string here.
        pkResultDialog.setRewardInfo(score,selfName ,opponentName,rankList,"");
        // Both branches build the same callbacks and differ only in showResult's first argument,
        // which is false for a draw and true otherwise. The third argument is 2 when won, else 0;
        // for example, a draw with won set passes (false, score, 2).
        if (isDraw) {
            pkResultDialog.showResult(false, score, won ? 2 : 0, new PkRequestCallback() {
                @Override
                public void onAccept() {
                    if(!isEmptyString(targetUid) && pkPresenter!= null){
                        // The emitted value is ignored, and the dialog is dismissed right after
                        // this call without waiting for the invite to complete.
                        pkPresenter.getPkProgress().invitePk(targetUid, new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                            }
                        });
                    }
                    // Allowing state loss lets the dismiss go through even after the host's state
                    // has been saved, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFinish() {
                    dismissAllowingStateLoss();
                }

                @Override
                public void onReject() {
                    if(pkPresenter != null){
                        pkPresenter.hideNotice();
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            pkResultDialog.showResult(true, score, won ? 2 : 0, new PkRequestCallback() {
                @Override
                public void onAccept() {
                    if(!isEmptyString(targetUid) && pkPresenter!= null){
                        pkPresenter.getPkProgress().invitePk(targetUid, new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {

                            }
                        });
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFinish() {
                    dismissAllowingStateLoss();
                }

                @Override
                public void onReject() {
                    if(pkPresenter != null){
                        pkPresenter.hideNotice();
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dismissAllowingStateLoss();
                }
            });
        }
    }

}
