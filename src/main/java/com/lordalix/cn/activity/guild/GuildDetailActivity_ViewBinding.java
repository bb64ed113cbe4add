/*
 * Binds the guild detail screen's views into the activity's fields and wires its clickable views,
 * then undoes all of it on unbind. The constructor finds each view by id under a source view,
 * casts it to the field's type and stores it on the activity. Nine of the views also get a
 * debounced click listener that forwards to the activity's single OnClick method, and those nine
 * are kept here as well. That lets unbind null every activity field and detach every listener.
 * Binding runs on the UI thread after the layout exists, and unbind may run only once.
 */
package com.lordalix.cn.activity.guild;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView1;
import com.lordalix.cn.R;

import eightbitlab.com.blurview.BlurView;

public class GuildDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null in unbind, which is how a second unbind call is
     * detected.
     */
    private GuildDetailActivity target;

    /**
     * This and the eight fields below hold the views that received click listeners, only so unbind
     * can remove those listeners; three of them (ivGhbdView, ivJlView, ivSetghView) have no
     * matching field on the activity.
     */
    private View guildCdrInfoLlView;

    private View ivGhbdView;

    private View lyCkbdView;

    private View guildApplyView;

    private View ivTopBackView;

    private View tvUserNumView;

    private View tvRoomNumView;

    private View ivJlView;

    private View ivSetghView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    @UiThread
    public GuildDetailActivity_ViewBinding(GuildDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. Each required lookup throws if the id is absent under source or
     * the view is not of the expected class, and the quoted description names the field or method
     * in that error.
     */
    @UiThread
    public GuildDetailActivity_ViewBinding(final GuildDetailActivity target, View source) {
        this.target = target;

        // Reused for every click-bound view: found once, cast into the activity field where one
        // exists, kept in the matching field here, then given its listener.
        View view;
        target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
        target.guildCoverImg = Utils.findRequiredViewAsType(source, R.id.guild_cover_img, "field 'guildCoverImg'", ImageView.class);
        target.topicDetailImgFl = Utils.findRequiredViewAsType(source, R.id.topic_detail_img_fl, "field 'topicDetailImgFl'", CardView.class);
        target.guildName = Utils.findRequiredViewAsType(source, R.id.guild_name, "field 'guildName'", TextView.class);
        target.guildType = Utils.findRequiredViewAsType(source, R.id.guild_type, "field 'guildType'", TextView.class);
        target.guildId = Utils.findRequiredViewAsType(source, R.id.guild_id, "field 'guildId'", TextView.class);
        target.guildCreateTime = Utils.findRequiredViewAsType(source, R.id.guild_create_time, "field 'guildCreateTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guild_cdr_info_ll, "field 'guildCdrInfoLl' and method 'OnClick'");
        target.guildCdrInfoLl = Utils.castView(view, R.id.guild_cdr_info_ll, "field 'guildCdrInfoLl'", LinearLayout.class);
        guildCdrInfoLlView = view;
        // Each listener captures the final target parameter and passes the clicked view to
        // OnClick, so OnClick must tell the nine sources apart by their id.
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run its queued reset, so a quick double tap produces one OnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ly_gly = Utils.findRequiredViewAsType(source, R.id.ly_gly, "field 'ly_gly'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_ckbd, "field 'ly_ckbd' and method 'OnClick'");
        target.ly_ckbd = Utils.castView(view, R.id.ly_ckbd, "field 'ly_ckbd'", LinearLayout.class);
        lyCkbdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.guildIntroduceCl = Utils.findRequiredViewAsType(source, R.id.guild_introduce_cl, "field 'guildIntroduceCl'", TextView.class);
        target.guildIntroduce = Utils.findRequiredViewAsType(source, R.id.guild_introduce, "field 'guildIntroduce'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.guildRoomRv = Utils.findRequiredViewAsType(source, R.id.guild_room_rv, "field 'guildRoomRv'", RecyclerView.class);
        target.guildUSer = Utils.findRequiredViewAsType(source, R.id.guild_user_cy, "field 'guildUSer'", RecyclerView.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'OnClick'");
        target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
        ivTopBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.ivTopImg, "field 'ivTopImg'", CircleImageView.class);
        target.ivTopName = Utils.findRequiredViewAsType(source, R.id.ivTopName, "field 'ivTopName'", TextView.class);
        target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.guild_apply, "field 'guildApply' and method 'OnClick'");
        target.guildApply = Utils.castView(view, R.id.guild_apply, "field 'guildApply'", TextView.class);
        guildApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.guildCdrImg = Utils.findRequiredViewAsType(source, R.id.guild_cdr_img, "field 'guildCdrImg'", CircleImageView.class);
        target.guildCdrName = Utils.findRequiredViewAsType(source, R.id.guild_cdr_name, "field 'guildCdrName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_num, "field 'tv_user_num' and method 'OnClick'");
        target.tv_user_num = Utils.castView(view, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
        tvUserNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_room_num, "field 'tv_room_num' and method 'OnClick'");
        target.tv_room_num = Utils.castView(view, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
        tvRoomNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView1.class);
        target.blurView = Utils.findRequiredViewAsType(source, R.id.blv_bg, "field 'blurView'", BlurView.class);
        target.blurView2 = Utils.findRequiredViewAsType(source, R.id.blv_bg2, "field 'blurView2'", BlurView.class);
        // Bound for its click only: the description names just the method, and no activity field
        // receives the view; the next two bindings work the same way.
        view = Utils.findRequiredView(source, R.id.iv_ghbd, "method 'OnClick'");
        ivGhbdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jl, "method 'OnClick'");
        ivJlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setgh, "method 'OnClick'");
        ivSetghView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Releases the activity's references to its views and detaches the listeners; a second call
     * throws instead of running again.
     */
    @Override
    @CallSuper
    public void unbind() {
        GuildDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeated call is stopped by the check above.
        this.target = null;

        target.ivDefault = null;
        target.guildCoverImg = null;
        target.topicDetailImgFl = null;
        target.guildName = null;
        target.guildType = null;
        target.guildId = null;
        target.guildCreateTime = null;
        target.guildCdrInfoLl = null;
        target.ly_gly = null;
        target.ly_ckbd = null;
        target.guildIntroduceCl = null;
        target.guildIntroduce = null;
        target.toolbar = null;
        target.guildRoomRv = null;
        target.guildUSer = null;
        target.coordinator = null;
        target.ivTopBack = null;
        target.ivTopImg = null;
        target.ivTopName = null;
        target.clTop = null;
        target.guildApply = null;
        target.guildCdrImg = null;
        target.guildCdrName = null;
        target.tv_user_num = null;
        target.tv_room_num = null;
        target.mTabPagerView = null;
        target.blurView = null;
        target.blurView2 = null;

        // Detaching matters because each listener holds the activity, and these views would
        // otherwise keep it reachable for as long as they live.
        guildCdrInfoLlView.setOnClickListener(null);
        guildCdrInfoLlView = null;
        lyCkbdView.setOnClickListener(null);
        lyCkbdView = null;
        ivTopBackView.setOnClickListener(null);
        ivTopBackView = null;
        guildApplyView.setOnClickListener(null);
        guildApplyView = null;
        tvUserNumView.setOnClickListener(null);
        tvUserNumView = null;
        tvRoomNumView.setOnClickListener(null);
        tvRoomNumView = null;
        ivGhbdView.setOnClickListener(null);
        ivGhbdView = null;
        ivJlView.setOnClickListener(null);
        ivJlView = null;
        ivSetghView.setOnClickListener(null);
        ivSetghView = null;
    }
}
