/*
 * Takes the user's guild membership and adds one tagged right-side entry to the top bar it was
 * built with. When isFlag is true, the entry is labelled "我的公会" and opens GuildDetailActivity for
 * the member's guild. Otherwise it is labelled "创建公会" and runs
 * GuildHomeView.checkRealNameThenCreate(1). Nothing changes on the top bar until accept is called.
 */
package com.lordalix.cn.activity.common.guild;

import android.content.Intent;
import android.view.View;

import io.reactivex.functions.Consumer;

import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.guild.model.GuildMember;

class GuildHomeView$GuildMemberCallback implements Consumer<GuildMember> {
    final GuildHomeView homeView;
    final TopbarView topBar;

    GuildHomeView$GuildMemberCallback(GuildHomeView guildHomeView, TopbarView topbarView) {
        this.homeView = guildHomeView;
        this.topBar = topbarView;
    }

    @Override
    public void accept(GuildMember guildMember) throws Exception {
        if (guildMember.isFlag()) {
            this.topBar.addRightLayoutTagged(R.layout.view_set_safe_check, "我的公会", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // guildMember is captured by the listener, so the guild id passed as the
                    // "guildId" extra is the one from this accept call. The page's context and
                    // startActivityFromView launch the screen.
                    Intent intent = new Intent(GuildHomeView$GuildMemberCallback.this.homeView.getContext(), GuildDetailActivity.class);
                    intent.putExtra("guildId", guildMember.getGuildId());
                    GuildHomeView$GuildMemberCallback.this.homeView.startActivityFromView(intent);
                }
            });
        } else {
            this.topBar.addRightLayoutTagged(R.layout.view_set_safe_check, "创建公会", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuildHomeView$GuildMemberCallback.this.homeView.checkRealNameThenCreate(1);
                }
            });
        }
    }
}
