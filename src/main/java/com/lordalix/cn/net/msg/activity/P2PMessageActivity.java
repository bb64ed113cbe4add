package com.lordalix.cn.net.msg.activity;

import android.content.Context;
import android.content.Intent;

import com.lordalix.cn.callback.base.WebSocketConstants;

/**
 * The one-to-one chat with a user.
 */
public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * Opens the chat with account; headImg and name show until the user's profile loads. banned
     * opens it with sending refused, kefu marks the customer-service chat.
     */
    public static void start(Context context, String account, String headImg, String name, boolean banned, boolean kefu) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(WebSocketConstants.UserKeys.ACCOUNT, account);
        intent.putExtra(WebSocketConstants.UserKeys.HEAD_IMG, headImg);
        intent.putExtra(WebSocketConstants.UserKeys.NAME, name);
        intent.putExtra(WebSocketConstants.UserKeys.IS_BAN, banned);
        intent.putExtra(WebSocketConstants.UserKeys.TYPE, kefu);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
