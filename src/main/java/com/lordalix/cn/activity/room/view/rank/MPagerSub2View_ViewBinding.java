/*
 * Binds MPagerSub2View's list field and its three podium fields to required views found by id
 * under a source view, and clears them again on unbind.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class MPagerSub2View_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which the check in unbind relies on.
     */
    private MPagerSub2View target;

    @UiThread
    public MPagerSub2View_ViewBinding(MPagerSub2View target) {
        // The target serves as its own search root.
        this(target, target);
    }

    @UiThread
    public MPagerSub2View_ViewBinding(MPagerSub2View target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view_detail, "field 'mListView'", MListView.class);
        target.podium1View = Utils.findRequiredViewAsType(source, R.id.podium_1, "field 'podium1View'", PodiumItem3View.class);
        target.podium2View = Utils.findRequiredViewAsType(source, R.id.podium_2, "field 'podium2View'", PodiumItem3View.class);
        target.podium3View = Utils.findRequiredViewAsType(source, R.id.podium_3, "field 'podium3View'", PodiumItem3View.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MPagerSub2View target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes any second unbind throw above.
        this.target = null;

        target.mListView = null;
        target.podium1View = null;
        target.podium2View = null;
        target.podium3View = null;
    }
}
