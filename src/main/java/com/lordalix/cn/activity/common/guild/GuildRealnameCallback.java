/*
 * Confirm and cancel listener for the guild premise dialog. On confirm it reads the real-name
 * status from the stored wallet and starts one of two real-name screens from the guild home view.
 */
package com.lordalix.cn.activity.common.guild;

import android.content.Intent;

import com.lordalix.cn.activity.auth.RealnameResultActivity;
import com.lordalix.cn.activity.auth.RealnameUploadActivity;
import com.lordalix.cn.activity.guild.dialog.GuildPremiseDialog;
import com.lordalix.cn.user.DbHelper;

class GuildRealnameCallback implements GuildPremiseDialog.ConfirmOrCancelListener {
    final GuildHomeView.GuildHomeActionListener holder;

    GuildRealnameCallback(GuildHomeView.GuildHomeActionListener holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        // Only status 4 opens the upload screen, tagged with the create-guild type extra. Every
        // other value, including zero, opens the result screen.
        if (DbHelper.getMyWallet().getRealNameStatus() == 4) {
            holder.guildHomeView.startActivityFromView(new Intent(holder.guildHomeView.getContext(), RealnameUploadActivity.class).putExtra("type", "创建公会"));
        } else {
            holder.guildHomeView.startActivityFromView(new Intent(holder.guildHomeView.getContext(), RealnameResultActivity.class));
        }
    }

    /**
     * Cancelling takes no action.
     */
    @Override
    public void onCancel() {

    }
}
