/*
 * Pops up a gift list near the top of the screen, backed by an adapter the caller supplies.
 * onCreateContentView inflates the list layout on a purple rounded background. The constructor
 * wires the adapter into that list, and refreshList redraws all rows after the adapter's data
 * changes.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.lordalix.cn.R;
import com.lordalix.cn.dialog.FullWidthPopup;

public class GiftListDialog<T> extends FullWidthPopup {

    private BasePagingAdapter<T> adapter;


    public GiftListDialog(Context context, BasePagingAdapter<T> adapter) {
        super(context);
        this.adapter = adapter;
        View listView = getContentView();
        // If the content view is not an MListView, setup stops here: no padding, adapter, gravity,
        // 150 dp offset or outside-dismiss is applied.
        if (!(listView instanceof MListView)) return;
        ((MListView) listView).setPadding(AppUtils.dp2px(3), AppUtils.dp2px(3),
                AppUtils.dp2px(3), AppUtils.dp2px(3));
        ((MListView) listView).setAdapters(adapter);
        setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setOffsetY(AppUtils.dpToPx(getContext(),150));
        setOutSideDismiss(true);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.view_common_list_1);
        view.setBackgroundResource(R.drawable.shape_dialog_round_rect_purple);
        return view;
    }


    public void refreshList(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

}
