/*
 * Finds the four annotated views of GuildCdrIncomeView by id in a source view and later clears
 * them. The one-argument constructor uses the target itself as the source. Each lookup fails at
 * bind time if the id is missing or the view has another class. unbind can succeed only once.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.FoldLabelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;

public class GuildCdrIncomeView_ViewBinding implements Unbinder {
    private GuildCdrIncomeView target;

    @UiThread
    public GuildCdrIncomeView_ViewBinding(GuildCdrIncomeView target) {
        this(target, target);
    }

    @UiThread
    public GuildCdrIncomeView_ViewBinding(GuildCdrIncomeView target, View source) {
        this.target = target;

        // The string names the field in the exception raised when the view is absent or is not a
        // FoldLabelView.
        target.foldLabelDate = Utils.findRequiredViewAsType(source, R.id.fold_label_date, "field 'foldLabelDate'", FoldLabelView.class);
        target.topContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'topContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildCdrIncomeView target = this.target;
        // The first unbind nulls target below, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the view references the target was holding.
        target.foldLabelDate = null;
        target.topContent = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
