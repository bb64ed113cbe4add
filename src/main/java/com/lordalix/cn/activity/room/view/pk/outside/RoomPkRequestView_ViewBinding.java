/*
 * Wires a RoomPkRequestView to its layout: four fields receive required child views looked up by
 * id under a source view, and three clickable views forward taps to the target's single OnClick
 * handler, which tells them apart by the view it receives. The constructor must run before the
 * target uses those fields, and unbind reverses everything once and throws if called again.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.SwitchButton;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

/**
 * 对外的pk
 */
public class RoomPkRequestView_ViewBinding implements Unbinder {

    private RoomPkRequestView target;

    /**
     * Kept only so unbind can detach the click listeners, which hold a reference to the target.
     */
    private View pkRecordView;
    private View pkListView;
    private View pkInfoView;

    @UiThread
    public RoomPkRequestView_ViewBinding(RoomPkRequestView target) {
        // Searches the target's own view tree.
        this(target, target);
    }

    @UiThread
    public RoomPkRequestView_ViewBinding(RoomPkRequestView target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the source tree or the view has
        // another type, so a layout change fails here rather than later.
        target.switchPosition = Utils.findRequiredViewAsType(source,R.id.switch_position,"field 'switchPosition'", SwitchButton.class);
        target.mTabPagerView = Utils.findRequiredViewAsType(source,R.id.m_tab_pager_view,"field 'mTabPagerView'", MTabPagerView.class);
        target.switchMic = Utils.findRequiredViewAsType(source,R.id.switch_position_mic,"field 'switchMic'", SwitchButton.class);
        target.llSoundMic = Utils.findRequiredViewAsType(source,R.id.ll_sound_mic,"field 'llSoundMic'", LinearLayout.class);
        pkRecordView = Utils.findRequiredView(source,R.id.pk_record,"method 'OnClick'");
        // The debouncing listener lets one click through and ignores further clicks until the main
        // thread has handled it, so a fast double tap reaches OnClick once.
        pkRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        pkListView = Utils.findRequiredView(source,R.id.pk_list,"method 'OnClick'");
        pkListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        pkInfoView = Utils.findRequiredView(source,R.id.pk_info,"method 'OnClick'");
        pkInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        RoomPkRequestView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind hit the exception above instead of working
        // on already cleared fields.
        this.target = null;

        target.switchPosition = null;
        target.mTabPagerView = null;
        target.switchMic = null;
        target.llSoundMic = null;

        pkRecordView.setOnClickListener(null);
        pkRecordView = null;
        pkListView.setOnClickListener(null);
        pkListView = null;
        pkInfoView.setOnClickListener(null);
        pkInfoView = null;
    }
}
