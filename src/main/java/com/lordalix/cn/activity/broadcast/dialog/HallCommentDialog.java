/*
 * A bottom-anchored dialog that hosts a HallCommentBarView for replying to a given ChatMessage and
 * sends the typed text with BroadcastPresenter.sendText. setItemModel must be called before the
 * view is created, because onViewCreated binds the bar from it and leaves the bar unbound with a
 * log entry if it is null. On success the dialog clears the input, dismisses itself and notifies
 * the sent listener. On failure it resets the bar's send time and dismisses.
 */
package com.lordalix.cn.activity.broadcast.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.activity.broadcast.BroadcastPresenter;
import com.lordalix.cn.activity.broadcast.HallCommentBarView;
import com.lordalix.cn.message.ChatMessage;

public class HallCommentDialog extends BaseDialogFragment {

    private ChatMessage itemModel;
    private CommentSentListener sentListener;
    private final String tag = "HallCommentBarDialog";

    private void bindBottomBar(HallCommentBarView barView) {

        // Without an item model there is no home id to send to, so the bar is left without a
        // listener.
        if (itemModel == null) {
            Logger.logFile(tag, "initBottomBar: itemModel == null");
            return;
        }
        barView.setReplyMsg(itemModel);

        barView.setEnableInput(true);
        barView.setListener(new HallCommentBarView.CommentListener() {
            @Override
            public void onSend(int viewtype, String content) {
                // The quote text, reply id, content type and mentions are read from the bar when
                // send is tapped, so the values current at that moment are sent; the home id comes
                // from the item model.
                BroadcastPresenter.sendText(getContext(), itemModel.getHomeId()
                        , content,
                        barView.getSendReplyMsg()
                        , barView.getReplyContentType(),
                        barView.getMentionUserHashMap(),
                        barView.getSendReplyId(), new BroadcastPresenter.SendCallback() {
                            @Override
                            public void onSuccess(ChatMessage msg) {
                                barView.clearInput();
                                // dismissAllowingStateLoss lets the dialog close even when the
                                // send finishes after the host state has been saved.
                                dismissAllowingStateLoss();
                                if (sentListener != null) {
                                    sentListener.onSent();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                Logger.logFile(tag, "BroadcastHallCommonView fail:TYPE_COMMON ");
                                if (barView != null) {
                                    barView.resetSendTime();
                                }
                                dismissAllowingStateLoss();
                            }
                        });
            }

            @Override
            public void onCancel() {
            }

        });
    }

    @Override
    protected View createCustomView() {
        // setToolsEnabled is applied before the bar is returned as the dialog's root view.
        HallCommentBarView view = new HallCommentBarView(getContext());
        view.setToolsEnabled();
        return view;
    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    public void setSentListener(CommentSentListener sentListener) {
        this.sentListener = sentListener;
    }

    public void setItemModel(ChatMessage itemModel) {
        this.itemModel = itemModel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast relies on the root view being the HallCommentBarView built in createCustomView.
        bindBottomBar((HallCommentBarView) view);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * onSent fires only after a successful send, once the input is cleared and dismissal has been
     * requested.
     */
    public interface CommentSentListener {
        void onSent();
    }
}
