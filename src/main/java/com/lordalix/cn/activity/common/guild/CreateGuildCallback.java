/*
 * Error callback for a response transformer. On any error it ignores the message, routes to the
 * create-guild path with a code-2 payload, then finishes the guild home view's activity.
 */
package com.lordalix.cn.activity.common.guild;

import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.chat.Payload;

class CreateGuildCallback implements ResponseTransformers.ErrorCallback {
    final GuildHomeView.GuildHomeActionListener holder;

    CreateGuildCallback(GuildHomeView.GuildHomeActionListener holder) {
        this.holder = holder;
    }

    @Override
    public void onError(String message) throws Exception {
        RouterBaseManager.navigateByPathWithObject("创建公会", 263, Payload.ofCode(2));
        // This runs after the navigation call, so the new page is requested before the current one
        // closes.
        holder.guildHomeView.finishActivity();
    }
}
