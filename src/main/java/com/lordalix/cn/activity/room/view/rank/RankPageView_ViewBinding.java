/*
 * ButterKnife binder that resolves the list, the three podium views and the header image of
 * RankPageView from a source view, and nulls them on unbind. The single-argument constructor
 * searches the page's own hierarchy. unbind works once per binder.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.lordalix.cn.R;

public class RankPageView_ViewBinding implements Unbinder {

    private RankPageView target;

    @UiThread
    public RankPageView_ViewBinding(RankPageView target) {
        // The page is itself a View, so it serves as its own search root.
        this(target, target);
    }

    @UiThread
    public RankPageView_ViewBinding(RankPageView target, View source) {
        this.target = target;
        // Each lookup requires a view with that id and class. The quoted field name is used in the
        // failure message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
        // All three podium slots are bound as PodiumItem1View, the type RankPageView declares for
        // them.
        target.podium1View = Utils.findRequiredViewAsType(source, R.id.podium_1, "field 'podium1View'", PodiumItem1View.class);
        target.podium2View = Utils.findRequiredViewAsType(source, R.id.podium_2, "field 'podium2View'", PodiumItem1View.class);
        target.podium3View = Utils.findRequiredViewAsType(source, R.id.podium_3, "field 'podium3View'", PodiumItem1View.class);
        target.ivBaseIcon = Utils.findRequiredViewAsType(source, R.id.iv_base_icon, "field 'ivBaseIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankPageView target = this.target;
        if (target == null) {
            // A repeated unbind lands here, because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind throws instead of clearing
        // again.
        this.target = null;
        target.mListView = null;
        target.podium1View = null;
        target.podium2View = null;
        target.podium3View = null;
        target.ivBaseIcon = null;
    }
}
