/*
 * Circular avatar view for chat messages. bindMessage picks an avatar URL and a placeholder
 * according to message direction, then loads them with AppUtils.loadImageFallback using the
 * application context.
 */
package com.lordalix.cn.net.msg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.net.msg.list.ChatListItem;

public class HeadImageView extends CircleImageView {

    /**
     * Read once, when the class loads, from the avatar_max_size dimension through the app-wide
     * context. getDimension gives pixels, which the cast truncates to an int.
     */
    public static final  int AVATAR_MAX_SIZE = (int) AppBase.getContext().getResources().getDimension(R.dimen.avatar_max_size);;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HeadImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    private void loadAvatar(String url, @DrawableRes int defaultResId, int maxSize) {
        // defaultResId is the placeholder passed to the loader; maxSize is not passed on.
        AppUtils.loadImageFallback(this.getContext().getApplicationContext(), url, this, defaultResId);
    }

    // Received messages show the sender's avatar, sent ones the current user's.
    public void bindMessage(ImMessage msg, ChatListItem item) {
        if (msg.isReceivedMsg()) {
            // A non-null avatar in the list item's user info wins over the avatar carried in the
            // message, and a null item falls back to the message.
            loadAvatar((item != null && item.getUserInfo() != null && item.getUserInfo().avatar != null) ? item.getUserInfo().avatar : msg.getAvator(), R.mipmap.ic_launcher, AVATAR_MAX_SIZE);
        } else {
            // Sex 1 selects the man placeholder and any other value the woman one; both the sex
            // and the avatar come from DbHelper.getMyWallet.
            int defaultImg = DbHelper.getMyWallet().getSex() == 1 ? R.mipmap.ic_default_man_holder_pic : R.mipmap.ic_default_woman_holder_pic;
            loadAvatar(DbHelper.getMyWallet().getAvator(), defaultImg, AVATAR_MAX_SIZE);
        }

    }

}
