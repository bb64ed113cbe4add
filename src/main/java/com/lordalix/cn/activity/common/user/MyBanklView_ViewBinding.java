/*
 * Looks up the bank-card view's list, add-card row and refresh layout by id in a source view and
 * assigns them to the target's fields. Each lookup is required and type-checked, so a missing or
 * mistyped view throws with the quoted field name. unbind nulls these fields.
 */
package com.lordalix.cn.activity.common.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.list.MListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class MyBanklView_ViewBinding implements Unbinder {
    private MyBanklView target;

    @UiThread
    public MyBanklView_ViewBinding(MyBanklView target) {
        // Uses the target itself as the view to search, so its layout must already be inflated.
        this(target, target);
    }

    @UiThread
    public MyBanklView_ViewBinding(MyBanklView target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MListView.class);
        target.ll_add_card = Utils.findRequiredViewAsType(source, R.id.ll_add_card, "field 'll_add_card'", LinearLayout.class);
        target.srl_rank = Utils.findRequiredViewAsType(source, R.id.srl_rank, "field 'srl_rank'", SmartRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyBanklView target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.ll_add_card = null;
        target.srl_rank = null;

    }
}
