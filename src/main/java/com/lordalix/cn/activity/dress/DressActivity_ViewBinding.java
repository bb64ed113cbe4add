/*
 * Connects DressActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and fails if a view is missing or has the wrong
 * type. It then attaches debounced listeners that call onViewClicked for both back buttons. unbind
 * undoes this by clearing the fields and the listeners, and it can run only once.
 */
package com.lordalix.cn.activity.dress;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;

public class DressActivity_ViewBinding implements Unbinder {
    private DressActivity target;
    
    private View myBackView;
    
    private View topBackView;
    
    @UiThread
    public DressActivity_ViewBinding(DressActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public DressActivity_ViewBinding(final DressActivity target, View source) {
        this.target = target;
        
        target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
        target.mTabPagerView = Utils.findRequiredViewAsType(source, R.id.m_tab_pager_view, "field 'mTabPagerView'", MTabPagerView.class);
        target.ivhind = Utils.findRequiredViewAsType(source, R.id.ivhind, "field 'ivhind'", ImageView.class);
        
        topBackView = Utils.findRequiredView(source, R.id.ivTopBack, "method 'onViewClicked'");
        // Both listeners pass the clicked view through, and onViewClicked chooses what to do from
        // its id.
        topBackView.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        myBackView = Utils.findRequiredView(source, R.id.my_back, "method 'onViewClicked'");
        myBackView.setOnClickListener(new DebouncingOnClickListener(){
            
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        DressActivity target = this.target;
        // A second unbind throws, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.clTop = null;
        target.mTabPagerView = null;
        target.ivhind = null;

        // The listeners are removed so these views no longer reference the activity after
        // unbinding.
        topBackView.setOnClickListener(null);
        topBackView = null;

        myBackView.setOnClickListener(null);
        myBackView = null;
    }
}
