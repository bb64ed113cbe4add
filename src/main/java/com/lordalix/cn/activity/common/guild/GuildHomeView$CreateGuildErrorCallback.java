/*
 * Handles a failed request by adding a tagged right-side layout labelled "创建公会" to the top bar. A
 * click on it runs checkRealNameThenCreate with type 1 on the held GuildHomeView.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;

import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

class GuildHomeView$CreateGuildErrorCallback implements ResponseTransformers.ErrorCallback {
    final GuildHomeView homeView;
    final TopbarView topBar;

    GuildHomeView$CreateGuildErrorCallback(GuildHomeView homeView, TopbarView topbarView) {
        this.homeView = homeView;
        this.topBar = topbarView;
    }

    @Override
    public void onError(String message) throws Exception {
        this.topBar.addRightLayoutTagged(R.layout.view_set_safe_check, "创建公会", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 picks the create branch of handleGuildEntry, but only after the real-name
                // state comes back as 1.
                GuildHomeView$CreateGuildErrorCallback.this.homeView.checkRealNameThenCreate(1);
            }
        });
    }
}
