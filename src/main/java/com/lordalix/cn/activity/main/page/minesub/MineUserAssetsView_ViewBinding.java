/*
 * Connects MineUserAssetsView's four display fields to their views and sends clicks on eleven
 * layout ids to its clickView method. The constructor does all the lookups and listener setup in
 * one pass. unbind reverses it: it clears the fields, removes each listener and marks the binding
 * as finished. Every clickable view is kept in its own field only so that unbind can reach it
 * later.
 */
package com.lordalix.cn.activity.main.page.minesub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class MineUserAssetsView_ViewBinding implements Unbinder {
    /**
     * The view being bound. unbind sets it to null and treats that null as the sign that the
     * bindings were already cleared.
     */
    private MineUserAssetsView target;
    /**
     * Each clickable view is kept here so unbind can remove its listener and drop the reference.
     */
    private View viewMyWallet;
    private View viewMyRoom;
    private View viewMyUserLevel;
    private View viewBeibao;
    private View viewMyLevel;
    private View viewMain;
    private View viewGonghui;
    private View viewShangcheng;
    private View viewShoucang;
    private View viewMinePay;
    private View viewKefu;

    /**
     * The one-argument form uses the view itself as the search root, so its own layout must
     * already contain the ids looked up below.
     */
    @UiThread
    public MineUserAssetsView_ViewBinding(MineUserAssetsView target) {
        this(target, target);
    }

    @UiThread
    public MineUserAssetsView_ViewBinding(final MineUserAssetsView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing or has another type. The quoted text
        // names the field in that error.
        target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
        target.tvExpUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_exp_upgrade, "field 'tvExpUpgrade'", TextView.class);
        target.tvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field 'tvDiamondCount'", TextView.class);
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_exp_ml, "field 'tvCharm'", TextView.class);
        // All eleven clickable ids follow the same pattern: store the view, then attach a
        // DebouncingOnClickListener whose doClick passes the clicked view to clickView, which
        // chooses the action by id.
        view = Utils.findRequiredView(source, R.id.ly_my_wallet, "method 'clickView'");
        viewMyWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_my_room, "method 'clickView'");
        viewMyRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_my_user_level, "method 'clickView'");
        viewMyUserLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_beibao, "method 'clickView'");
        viewBeibao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_my_level, "method 'clickView'");
        viewMyLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // ly_main and, below, mine_pay are wired exactly like ly_my_wallet, and clickView sends
        // all three to the wallet route.
        view = Utils.findRequiredView(source, R.id.ly_main, "method 'clickView'");
        viewMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_gonghui, "method 'clickView'");
        viewGonghui = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_shangcheng, "method 'clickView'");
        viewShangcheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_shoucang, "method 'clickView'");
        viewShoucang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_pay, "method 'clickView'");
        viewMinePay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_kefu, "method 'clickView'");
        viewKefu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local and clearing the field first makes a second unbind call fail
        // with IllegalStateException instead of clearing twice.
        MineUserAssetsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields and then every listener breaks the references between the child
        // views and the bound view once the binding ends.
        target.ivLevelIcon = null;
        target.tvExpUpgrade = null;
        target.tvDiamondCount = null;
        target.tvCharm = null;

        viewMyWallet.setOnClickListener(null);
        viewMyWallet = null;
        viewMyRoom.setOnClickListener(null);
        viewMyRoom = null;
        viewMyUserLevel.setOnClickListener(null);
        viewMyUserLevel = null;
        viewBeibao.setOnClickListener(null);
        viewBeibao = null;
        viewMyLevel.setOnClickListener(null);
        viewMyLevel = null;
        viewMain.setOnClickListener(null);
        viewMain = null;
        viewGonghui.setOnClickListener(null);
        viewGonghui = null;
        viewShangcheng.setOnClickListener(null);
        viewShangcheng = null;
        viewShoucang.setOnClickListener(null);
        viewShoucang = null;
        viewMinePay.setOnClickListener(null);
        viewMinePay = null;
        viewKefu.setOnClickListener(null);
        viewKefu = null;
    }
}
