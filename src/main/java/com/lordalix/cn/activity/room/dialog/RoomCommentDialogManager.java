/*
 * Builds a CommentRoomDialog, applies every setting, shows it under the fragment tag
 * "room_send_comment" and returns the shown instance so the caller can keep a reference to it.
 */
package com.lordalix.cn.activity.room.dialog;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import com.ixrivex.common_data.dialog.DialogManager;

public class RoomCommentDialogManager extends DialogManager {


    /**
     * All setters run before show(), so the dialog is fully configured when the fragment manager
     * attaches it. The parameter order differs from the setter order, with maxLength and hint
     * coming last.
     */
    public static CommentRoomDialog showCommentDialog(
            FragmentManager fragmentManager,
            boolean compactMode,
            boolean showSwitchButton,
            boolean showTypeSelector,
            float widthRatio,
            @DrawableRes int bgRes,
            String title,
            CommentRoomDialog.SendCallback callback,
            int maxLength,
            String hint) {
        CommentRoomDialog dialog = new CommentRoomDialog();
        dialog.setShowSwitchButton(showSwitchButton);
        dialog.setCompactMode(compactMode);
        dialog.setTitle(title);
        dialog.setWidthRatio(widthRatio);
        dialog.setBackgroundRes(bgRes);
        dialog.setMaxLength(maxLength);
        dialog.setHint(hint);
        dialog.setSendListener(callback);
        dialog.setShowTypeSelector(showTypeSelector);
        dialog.show(fragmentManager, "room_send_comment");
        return dialog;
    }

    public static CommentRoomDialog showCommentDialogDefault(
            FragmentManager fragmentManager,
            boolean compactMode,
            boolean showSwitchButton,
            int maxLength,
            String hint,
            String title,
            CommentRoomDialog.SendCallback callback) {
        // Forwards its arguments with showTypeSelector fixed to true, widthRatio 0f and bgRes 0,
        // then title, callback, maxLength and hint.
        return showCommentDialog(fragmentManager, compactMode, showSwitchButton, true, 0f, 0, title, callback, maxLength, hint);
    }
}
