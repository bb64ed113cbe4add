/*
 * Click handler for one role-menu row: turns the row's label into a role level, posts the change
 * for the binder's room and user, and closes the menu. The level is kept in actionType so
 * ResultCallback can pass it on when the request answers.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.lordalix.cn.activity.room.request.RoomNetRequest;

class MenuItemClickListener implements View.OnClickListener {
    final MenuBinder binder;
    final String title;
    final DialogFragment dialog;
    int actionType = 0;

    MenuItemClickListener(MenuBinder binder, String title, DialogFragment dialog) {
        this.binder = binder;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Labels must match AuthorManageDialog's option strings. The revoke label falls to default
        // and gives level 4.
        switch (title) {
            case "设为嘉宾":
                actionType = 3;
                break;
            case "设为主持":
                actionType = 2;
                break;
            default:
                actionType = 4;
                break;
        }
        RoomNetRequest.postRoomEvent(binder.roomId, binder.userId, actionType, new ResultCallback(this));
        // The menu closes right after the request is posted. State loss is allowed, so dismissing
        // after the host's state was saved does not throw.
        dialog.dismissAllowingStateLoss();
    }
}
