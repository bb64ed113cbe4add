/*
 * Shows a BasePagingAdapter inside a popup anchored at the bottom. The content view is inflated
 * from view_common_list_1 with a rounded background. The constructor wires the adapter into the
 * list only when that content is an MListView. refresh lets callers rebind the rows after changing
 * the data.
 */
package com.lordalix.cn.activity.common.mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.lordalix.cn.R;
import com.lordalix.cn.dialog.FullWidthPopup;

public class ListDialog<T> extends FullWidthPopup {
    private BasePagingAdapter<T> adapter;

    public ListDialog(Context context, BasePagingAdapter<T> adapter) {
        super(context);
        this.adapter = adapter;
        // When the content is not an MListView, the constructor stops before setting padding, the
        // adapter, gravity, width and outside dismissal. The adapter has already been stored, so
        // refresh still works.
        if (!(getContentView() instanceof MListView)) return;
        MListView mListView = (MListView) getContentView();
        // Converts 3 dp to pixels, and that value is used for padding on all four sides.
        int margin = AppUtils.dp2px(3);
        mListView.setPadding(margin, margin, margin, margin);
        mListView.setAdaptersWithSpacing(R.drawable.shape_line_divider_2, adapter);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The width is 90% of the screen width: for a 1080 px screen, 1080 × 0.9 = 972 px.
        setWidth((int) (AppUtils.getScreenWidthApp() * 0.9f));
        setOutSideDismiss(true);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.view_common_list_1);
        view.setBackgroundResource(R.drawable.shape_dialog_round_rect);
        return view;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


}
