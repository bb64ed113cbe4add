/*
 * Shows a paging adapter's items in a full-width popup whose content is a list with a divider
 * drawable between items. The constructor sets up the list, the popup's position and outside-tap
 * dismissal, and refreshData later asks the same adapter to redraw.
 */
package com.lordalix.cn.activity.room.dialog.guard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.lordalix.cn.R;
import com.lordalix.cn.dialog.FullWidthPopup;

/**带分隔线的列表弹窗
 */

public class AdapterListDialog<T> extends FullWidthPopup {

    private BasePagingAdapter<T> adapter;

    public AdapterListDialog(Context context, BasePagingAdapter<T> adapter) {
        super(context);
        this.adapter = adapter;

        // If the inflated content is not an MListView, the constructor returns here, so padding,
        // gravity, vertical offset and outside dismissal all keep their defaults.
        if (!(getContentView() instanceof  MListView)) {
            return;
        }
        MListView mListView = (MListView)getContentView();
        int padding = AppUtils.dp2px(3);
        mListView.setPadding(padding, padding, padding, padding);
        mListView.setAdaptersWithSpacing(R.drawable.shape_line_divider_2, adapter);

        // The popup is anchored to the top centre and pushed 150dp down from there.
        setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setOffsetY(AppUtils.dpToPx(getContext(), 150));
        setOutSideDismiss(true);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.view_common_list_1);
        contentView.setBackgroundResource(R.mipmap.ic_fmg_tc_pic);
        return contentView;
    }

    /**
     * Only redraws rows; it does not fetch data. With a null adapter it does nothing.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
