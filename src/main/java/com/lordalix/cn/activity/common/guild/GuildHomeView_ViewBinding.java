/*
 * Binds the page's five view fields to their ids inside a root view, and clears them again on
 * unbind. The one-argument constructor uses the page itself as the root. Each lookup is required,
 * so a missing id or a view of the wrong type fails during construction. unbind checks and nulls
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;

public class GuildHomeView_ViewBinding implements Unbinder {
    private GuildHomeView target;

    @UiThread
    public GuildHomeView_ViewBinding(GuildHomeView guildHomeView) {
        this(guildHomeView, guildHomeView);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildHomeView guildHomeView = this.target;
        if (guildHomeView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        guildHomeView.tabLayout = null;
        guildHomeView.vpContent = null;
        guildHomeView.tVzb = null;
        guildHomeView.tVsl = null;
        guildHomeView.tv_ser = null;
    }

    @UiThread
    public GuildHomeView_ViewBinding(GuildHomeView guildHomeView, View view) {
        this.target = guildHomeView;
        // The quoted field name appears in the error that findRequiredViewAsType raises when the
        // id is missing or has another type.
        guildHomeView.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", MTabLayout.class);
        guildHomeView.vpContent = Utils.findRequiredViewAsType(view, R.id.vp_content, "field 'vpContent'", MViewPager.class);
        guildHomeView.tVzb = Utils.findRequiredViewAsType(view, R.id.tv_zb, "field 'tVzb'", TextView.class);
        guildHomeView.tVsl = Utils.findRequiredViewAsType(view, R.id.tv_sl, "field 'tVsl'", TextView.class);
        guildHomeView.tv_ser = Utils.findRequiredViewAsType(view, R.id.tv_ser, "field 'tv_ser'", TextView.class);
    }
}
